#!/usr/bin/env bash
# Starts the stand-in server in server/ with the plugin; console lines come from standard input.
# Arguments go to java, e.g. ./start.sh -Dbukkit.version=1.8.8-R0.1-SNAPSHOT
set -euo pipefail
cd "$(dirname "$0")"
[ -f target/CubeGates.jar ] && [ -f stubs/bukkit/target/bukkit-stub.jar ] ||
	mvn -q -B -f stubs/pom.xml package -DskipTests
mkdir -p server/plugins
cp target/CubeGates.jar server/plugins/
cd server
java "$@" -cp '../stubs/bukkit/target/bukkit-stub.jar:../stubs/bukkit/target/lib/*' org.bukkit.Server

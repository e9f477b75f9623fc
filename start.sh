#!/usr/bin/env bash
# Starts the stand-in server in server/ with the plugin; console lines come from standard input.
# Beside it runs the stand-in library host, announcing HighlightLibrary version $LIBRARY_VERSION (1.0).
# Arguments go to java, e.g. ./start.sh -Dbukkit.version=1.8.8-R0.1-SNAPSHOT
set -euo pipefail
cd "$(dirname "$0")"
[ -f target/CubeGates.jar ] && [ -f stubs/bukkit/target/bukkit-stub.jar ] && [ -f stubs/highlight/target/HighlightLibrary.jar ] ||
	mvn -q -B -f stubs/pom.xml package -DskipTests
mkdir -p server/plugins
cp target/CubeGates.jar server/plugins/
cd server
[ -f library.p12 ] || keytool -genkeypair -keystore library.p12 -storepass cubegates -alias localhost -keyalg RSA \
	-dname CN=localhost -ext SAN=dns:localhost,ip:127.0.0.1 -validity 3650 2>/dev/null
classpath='../stubs/bukkit/target/bukkit-stub.jar:../stubs/bukkit/target/lib/*'
port=25580
java -cp "$classpath" host.LibraryHost $port library.p12 cubegates "${LIBRARY_VERSION:-1.0}" \
	../stubs/highlight/target/HighlightLibrary.jar &
host=$!
trap 'kill $host; wait $host || true' EXIT
for try in $(seq 50); do (: </dev/tcp/127.0.0.1/$port) 2>/dev/null && break || sleep 0.1; done
java -Djavax.net.ssl.trustStore=library.p12 -Djavax.net.ssl.trustStorePassword=cubegates \
	-Dlibrary.versions_url=https://localhost:$port/versions -Dlibrary.links_url=https://localhost:$port/links \
	-Dhighlight.updates=../stubs/highlight/updates.txt "$@" -cp "$classpath" org.bukkit.Server

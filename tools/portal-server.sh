#!/usr/bin/env bash
# Starts the portal stand-in (stubs/server) in its own JVM for the build that calls this script:
# it makes a self-signed certificate for the app's host names, copies the data, starts the server
# and waits until it answers. The server ends when that build ($PPID) ends.
#   $1 project dir, $2 build dir, $3 gson jar
set -euo pipefail
base=$1; out=$2; gson=$3
ks=$out/portal.p12; pw=changeit
if [ ! -f "$ks" ]; then
  san=$(awk '$1=="127.0.0.1"{printf "%sdns:%s", (n++?",":""), $2}' "$base/stubs/server/hosts")
  keytool -genkeypair -keystore "$ks" -storetype PKCS12 -storepass $pw -keypass $pw -alias portal \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=portal.stand-in -ext "SAN=$san,ip:127.0.0.1" >/dev/null 2>&1
fi
[ -f "$out/portal.pid" ] && kill "$(cat "$out/portal.pid")" 2>/dev/null || true
cp "$base/stubs/server/data.json" "$out/portal-data.json"
nohup java -cp "$gson" "$base/stubs/server/PortalServer.java" "$out/portal-data.json" "$ks" $pw "$PPID" \
  > "$out/portal-server.log" 2>&1 &
echo $! > "$out/portal.pid"
for i in $(seq 1 100); do
  if (exec 3<>/dev/tcp/127.0.0.1/8090) 2>/dev/null; then exit 0; fi
  sleep 0.2
done
echo "portal stand-in did not start:"; cat "$out/portal-server.log"; exit 1

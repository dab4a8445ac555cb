#!/usr/bin/env bash
# Starts the server stand-ins (stubs/server: the portal and the dispatch server), each in its own
# JVM, for the build that calls this script: it makes a self-signed certificate for the app's host
# names, copies the data, starts the servers and waits until they answer. They end when that
# build ($PPID) ends.
#   $1 project dir, $2 build dir, $3 gson jar
set -euo pipefail
base=$1; out=$2; gson=$3
ks=$out/portal.p12; pw=changeit
if [ ! -f "$ks" ]; then
  san=$(awk '$1=="127.0.0.1"{printf "%sdns:%s", (n++?",":""), $2}' "$base/stubs/server/hosts")
  keytool -genkeypair -keystore "$ks" -storetype PKCS12 -storepass $pw -keypass $pw -alias portal \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=portal.stand-in -ext "SAN=$san,ip:127.0.0.1" >/dev/null 2>&1
fi
for p in portal dispatch; do [ -f "$out/$p.pid" ] && kill "$(cat "$out/$p.pid")" 2>/dev/null || true; done
cp "$base/stubs/server/data.json" "$out/portal-data.json"
nohup java -cp "$gson" "$base/stubs/server/PortalServer.java" "$out/portal-data.json" "$ks" $pw "$PPID" \
  > "$out/portal-server.log" 2>&1 &
echo $! > "$out/portal.pid"
nohup java -cp "$gson" "$base/stubs/server/DispatchServer.java" "$base/stubs/server/dispatch.json" "$PPID" \
  > "$out/dispatch-server.log" 2>&1 &
echo $! > "$out/dispatch.pid"
for port in 8090 7062; do
  for i in $(seq 1 100); do
    if (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null; then continue 2; fi
    sleep 0.2
  done
  echo "server stand-in on $port did not start:"; cat "$out"/*-server.log; exit 1
done

#!/usr/bin/env bash
# Starts the API stand-in (stubs/apiserver) on a port of this machine's loopback that the system
# picks, runs the given command with -Dpp.server.url pointing at it, and stops the stand-in after.
# Usage: bash stubs/apiserver/run.sh [--catalogue FILE] mvn -B -ntp test -Dtest=PPMainActivityStartTest
set -euo pipefail
cd "$(dirname "$0")/../.."
server_args=()
if [ "${1:-}" = "--catalogue" ]; then
  server_args=(--catalogue "$(realpath "$2")")
  shift 2
fi
out=target/apiserver
mkdir -p "$out/classes"
mvn -q -B -ntp dependency:build-classpath -Dmdep.includeArtifactIds=gson -Dmdep.outputFile="$out/cp.txt" >/dev/null
cp="$(cat "$out/cp.txt")"
javac -nowarn -d "$out/classes" -cp "$cp" $(find stubs/apiserver/src -name '*.java')
java -cp "$out/classes:$cp" apiserver.ApiServer "${server_args[@]}" > "$out/url.txt" &
pid=$!
trap 'kill $pid 2>/dev/null || true' EXIT
for _ in $(seq 100); do
  [ -s "$out/url.txt" ] && break
  kill -0 $pid 2>/dev/null || { echo "the API stand-in did not start" >&2; exit 1; }
  sleep 0.1
done
url="$(head -n 1 "$out/url.txt")"
echo "API stand-in listening on $url"
"$@" -Dpp.server.url="$url"

#!/usr/bin/env bash
# include.sh PATH...: takes files (paths under src/main/java) off src/build/excluded.txt, so they are built.
set -euo pipefail
B=$(cd "$(dirname "$0")/../.." && pwd)
L=$B/src/build/excluded.txt
exec 9>"$B/src/build/.excluded.lock"
flock 9
for p in "$@"; do p=${p#src/main/java/}; grep -vxF -- "$p" "$L" > "$L.tmp" || true; mv "$L.tmp" "$L"; done

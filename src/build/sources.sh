#!/usr/bin/env bash
# Called by maven-antrun-plugin before the compilers run.
#   sources.sh <basedir> <target>: links every .kt/.java file of src/main/java into <target>/included-src,
#   except the files and folders that src/build/excluded.txt names (one path under src/main/java a line,
#   '#' starts a comment), and every file of stubs/lib. Both compilers read <target>/included-src, so that list is the build's one
#   exclusion list. A third argument names a private list in the same form, for a local build only;
#   a fourth, a private list of files to build although the list names them (a local try).
set -euo pipefail
B=$1 T=$2 L=${3:-} I=${4:-}
SRC=$B/src/main/java OUT=$T/included-src
rm -rf "$OUT"; mkdir -p "$OUT"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e 's#/*$##' -e '/^$/d' "$B/src/build/excluded.txt" ${L:+"$L"} | sort -u > "$T/excluded.lst"
# a private list of files to build although excluded.txt names them (a local try only)
if [ -n "$I" ]; then sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$I" | sort -u | comm -23 "$T/excluded.lst" - > "$T/excluded.tmp"; mv "$T/excluded.tmp" "$T/excluded.lst"; fi
(cd "$SRC" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) |
  awk 'NR==FNR { ex[$0]=1; next }
       { p=$0; ok=1; while (1) { if (p in ex) { ok=0; break } i=match(p, /\/[^\/]*$/); if (!i) break; p=substr(p,1,i-1) } if (ok) print }' \
      <(echo /; cat "$T/excluded.lst") - > "$T/included.lst"
(cd "$OUT" && sed 's#/[^/]*$##' "$T/included.lst" | sort -u | xargs -r mkdir -p)
(cd "$OUT" && while read -r f; do ln -s "$SRC/$f" "$f"; done < "$T/included.lst")
# stand-ins for outside code that can't be had (stubs/lib, each file says what it stands for)
if [ -d "$B/stubs/lib" ]; then (cd "$B/stubs/lib" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') |
  while read -r f; do mkdir -p "$OUT/$(dirname "$f")"; ln -s "$B/stubs/lib/$f" "$OUT/$f"; done; fi
echo "sources: $(wc -l < "$T/included.lst") files in the build, $(wc -l < "$T/excluded.lst") exclusion entries"

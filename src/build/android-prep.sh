#!/usr/bin/env bash
# Called by maven-antrun-plugin.
#   android-prep.sh <target> main : explode target/aar/main/*.aar, put their classes into target/classes,
#                                   then aapt -> R.java (app + every AAR package) + target/app-res.apk
#   android-prep.sh <target> test : explode target/aar/test/*.aar, classes into target/test-classes
set -euo pipefail
T=$1 MODE=$2
B=$(cd "$(dirname "$0")/../.." && pwd)
OUT=$T/classes; [ "$MODE" = test ] && OUT=$T/test-classes
mkdir -p "$OUT"
x() { # x <zip> <dest dir> [entries...]   (unzip if present, else the JDK's jar)
  local z=$1 d=$2; shift 2; mkdir -p "$d"
  if command -v unzip >/dev/null; then unzip -qo "$z" "$@" -d "$d" 2>/dev/null || [ $? -eq 11 ]
  else (cd "$d" && jar xf "$z" "$@"); fi
}
shopt -s nullglob
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if [ "$MODE" = main ]; then
  command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
  # attributes the (API 29) framework-res.apk knows; newer ones (android:lStar ...) are dropped from AAR res
  aapt dump resources "$FW" | grep -o 'android:attr/[A-Za-z0-9_]*' | sed 's#android:attr/##' | sort -u > "$T/framework-attrs.txt"
fi
for aar in "$T/aar/$MODE"/*.aar; do
  d=${aar%.aar}
  [ -f "$d/.done" ] && [ "$d/.done" -nt "$aar" ] && continue
  rm -rf "$d"; x "$aar" "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$OUT"; done
  # aapt (v1) reads the API 29 framework: resources for API 30+ go
  rm -rf "$d"/res/*-v3[0-9]*
  # nor forward references to ids that a layout declares further down
  for v in "$d"/res/layout*/*.xml; do sed -i 's#"@id/#"@+id/#g' "$v"; done
  # it does not know aapt2's <id name="x"/> shorthand
  # nor a format on a framework attr, nor aapt2's <macro>: each @macro/x is replaced by its value
  for v in "$d"/res/values*/*.xml; do sed -i -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' \
    -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' "$v"; done
  if grep -rqs '<macro ' "$d/res/values"; then
    sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1"|\2"|g; s|@macro/\1<|\2<|g#p' "$d"/res/values/*.xml > "$d/macros.sed"
    grep -rl '@macro/' "$d/res" | xargs -r sed -i -f "$d/macros.sed"
    sed -i '/<macro /d' "$d"/res/values/*.xml
  fi
  if [ -d "$d/res" ]; then
    for n in $(grep -rhoE '"android:[A-Za-z0-9_]+"| android:[A-Za-z0-9_]+=' "$d/res" | sed -E 's/.*android:([A-Za-z0-9_]+).*/\1/' | sort -u | comm -23 - "$T/framework-attrs.txt"); do
      { grep -rlE "\"android:$n\"| android:$n=" "$d/res" || true; } | xargs -r sed -i -E "s#<attr name=\"android:$n\"[^>]*/>##g; s#<item name=\"android:$n\"[^>]*>[^<]*</item>##g; s#[[:space:]]android:$n=\"[^\"]*\"##g"
    done
  fi
  touch "$d/.done"
done
rm -f "$OUT/META-INF/MANIFEST.MF"
[ "$MODE" = main ] || exit 0

res=() pkgs=()
for d in "$T/aar/main"/*/; do
  [ -f "$d/AndroidManifest.xml" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  res+=(-S "$d/res"); [ -n "$pkg" ] && pkgs+=("$pkg")
done
mkdir -p "$T/generated-sources/r"
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
pkgs+=(app)   # the code also imports R as app.R
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$T/app-res.apk"
# androidx.core reads android:lStar (API 31) in colour state lists; the API 29 framework lacks it and
# the step above dropped it, so that index falls back on the library's own lStar of the same list.
for r in $(grep -rl 'ColorStateListItem_lStar' "$T/generated-sources/r"); do
  grep -q 'ColorStateListItem_android_lStar' "$r" ||
    sed -i -E 's#^(\s*public static (final )?int) ColorStateListItem_lStar(\s*=\s*[0-9]+;)#&\n\1 ColorStateListItem_android_lStar\3#' "$r"
done
echo "aapt: R.java for the app + ${#pkgs[@]} AAR packages; resource apk $T/app-res.apk"

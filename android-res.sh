#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# every AAR to target/aar/main/<groupId>.<artifactId>-<version>.aar (compile/runtime scope)
# and target/aar/test/*.aar (test scope only).
#   1. unpacks them to target/aar/{main,test}/<name>/ and puts each one's classes.jar
#      (and libs/*.jar) on the class path:
#        main AARs -> target/classes, test-only AARs -> target/test-classes
#   2. runs Debian's aapt over src/main/res + every AAR's res/ to make
#        target/generated-sources/r/**/R.java  (app package + each library package)
#        target/resources.ap_                  (binary resources + manifest, for Robolectric)
# Needs: apt-get install aapt android-framework-res
set -euo pipefail

BASE=${1:?basedir}
OUT=${2:?build directory}
AAR=$OUT/aar
GEN=$OUT/generated-sources/r
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

extract_classes() { # <aar dir> <dest>
  local jar
  mkdir -p "$2"
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}

shopt -s nullglob
for aar in "$AAR"/main/*.aar "$AAR"/test/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
done
for d in "$AAR"/main/*/; do extract_classes "${d%/}" "$OUT/classes"; done
for d in "$AAR"/test/*/; do extract_classes "${d%/}" "$OUT/test-classes"; done

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
res_args=(-S "$BASE/src/main/res")
pkgs=(org.mj.zippo)   # the app's second R package
for d in "$AAR"/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # an R class is needed for every library whose code uses resources (non-empty R.txt)
  if [ -s "$d/R.txt" ] || { [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; }; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

rm -rf "$GEN" && mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  ${extra:+--extra-packages "$extra"} \
  -F "$OUT/resources.ap_"

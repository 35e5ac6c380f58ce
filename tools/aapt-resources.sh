#!/usr/bin/env bash
# Generate R.java (app + every AAR package) and the binary resource apk for Robolectric.
# Also puts classes.jar / libs/*.jar of the unpacked AARs onto Maven's class path
# by extracting them into target/classes (main AARs) and target/test-classes (test-only AARs).
# Usage: aapt-resources.sh <basedir> <builddir>
set -euo pipefail
BASEDIR=$1
BUILD=$2
AAR_MAIN=$BUILD/aar/main
AAR_TEST=$BUILD/aar/test
GEN=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

unzip_aars() { # <dir with *.aar files> <dest root>: one folder per AAR, named after the file
  local src=$1 dest=$2
  rm -rf "$dest"; mkdir -p "$dest"
  [ -d "$src" ] || return 0
  for a in "$src"/*.aar; do
    [ -f "$a" ] || continue
    local n; n=$(basename "$a" .aar)
    unzip -qo "$a" -d "$dest/$n"
    # aapt (v1) rejects aapt2's <id name="x"/> shorthand: rewrite to <item type="id" name="x"/>
    if [ -d "$dest/$n/res" ]; then
      find "$dest/$n/res" -path '*/values*/*.xml' -exec \
        sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
  done
}
unzip_aars "$BUILD/aar/main-files" "$AAR_MAIN"
unzip_aars "$BUILD/aar/test-files" "$AAR_TEST"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

extract_jars() { # <aar root> <dest>
  local root=$1 dest=$2
  mkdir -p "$dest"
  [ -d "$root" ] || return 0
  for d in "$root"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$dest"
    done
  done
}
extract_jars "$AAR_MAIN" "$BUILD/classes"
extract_jars "$AAR_TEST" "$BUILD/test-classes"

res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
for d in "$AAR_MAIN"/*/; do
  man="$d/AndroidManifest.xml"
  [ -f "$man" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$man" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # an AAR's classes use <its package>.R for its own AND its dependencies' resources:
  # generate that R whenever R.txt is non-empty, even if the AAR has no res/ of its own
  if [ -n "$pkg" ] && { [ -s "$d/R.txt" ] || [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; }; then
    pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

assets_args=()
[ -d "$BASEDIR/src/main/assets" ] && assets_args=(-A "$BASEDIR/src/main/assets")

rm -rf "$GEN" && mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  "${assets_args[@]}" \
  -J "$GEN" \
  -F "$APK"

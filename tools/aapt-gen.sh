#!/usr/bin/env bash
# Usage: aapt-gen.sh <basedir> <builddir> <app-package> <framework-res.apk>
# Runs in generate-sources, after maven-dependency-plugin copied every AAR to <builddir>/aar-files/.
#  1. unzips each AAR to <builddir>/aars/<name>/ and makes its values XML acceptable to aapt v1
#  2. unzips each AAR's classes.jar (+ libs/*.jar) into <builddir>/classes  (=> on compile + test class path)
#  3. one aapt run: app res + all library res -> R.java for the app package and every library package
#     (--extra-packages), and <builddir>/resources.ap_ (binary resources + compiled manifest + assets)
#  4. writes com/android/tools/test_config.properties (Robolectric's build-system hook) into <builddir>/classes
set -euo pipefail
BASE=$1; TGT=$2; PKG=$3; FRAMEWORK=$4
AARS=$TGT/aars
GEN=$TGT/generated-sources/aapt
CLS=$TGT/classes
rm -rf "$AARS" "$GEN"
mkdir -p "$AARS" "$GEN" "$CLS/com/android/tools"

for f in "$TGT"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p "$AARS/$n"
  unzip -qo "$f" -d "$AARS/$n"
done

# aapt2-era library resources -> aapt v1 syntax (see the script's docstring)
python3 "$(dirname "$0")/aapt1_compat.py" "$AARS"

RES_ARGS=(-S "$BASE/src/main/res")     # first -S wins: the app overrides libraries
EXTRA=()
for d in "$AARS"/*; do
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$CLS"; fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$CLS"; fi
  done
  if [ -d "$d/res" ]; then RES_ARGS+=(-S "$d/res"); fi
  # a library whose R.txt is non-empty references its own <package>.R at run time
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$PKG" ]; then EXTRA+=("$p"); fi
  fi
done
EXTRA_LIST=$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd: -)
ASSET_ARGS=()
if [ -d "$BASE/src/main/assets" ]; then ASSET_ARGS=(-A "$BASE/src/main/assets"); fi

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$EXTRA_LIST" \
  -F "$TGT/resources.ap_"

# R2 (ButterKnife's annotation ids) holds the same values as the app's R
APP_R="$GEN/${PKG//.//}/R.java"
sed 's/public final class R {/public final class R2 {/' "$APP_R" > "$(dirname "$APP_R")/R2.java"

# alias the dropped android:lStar index to the library's own lStar attr (same value source)
for r in $(grep -rl 'ColorStateListItem_lStar' "$GEN" || true); do
  if ! grep -q 'ColorStateListItem_android_lStar' "$r"; then
    sed -i -E 's#^([[:space:]]*)public static final int ColorStateListItem_lStar *= *([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' "$r"
  fi
done

{
  echo "android_merged_manifest=$BASE/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$TGT/resources.ap_"
  echo "android_custom_package=$PKG"
  if [ -d "$BASE/src/main/assets" ]; then echo "android_merged_assets=$BASE/src/main/assets"; fi
} > "$CLS/com/android/tools/test_config.properties"
echo "aapt-gen: $(( ${#RES_ARGS[@]} / 2 )) res dirs; R for $PKG + ${#EXTRA[@]} library packages"

#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks each AAR fetched into target/aar (its classes.jar and
# libs/*.jar into target/classes, which Maven puts first on the compile and test class paths),
# builds R for taxo.metr and each library package, and the resource apk, with Debian's aapt, and
# tells Robolectric where the resources are.
# Usage: android-resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$(readlink -f "$1")
framework=$2
base=$(readlink -f "$(dirname "$0")/..")
work=$target/aar-unpacked
rm -rf "$work"
mkdir -p "$work" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar/*.aar; do
  dir=$work/$(basename "$aar" .aar)
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf "$target/classes/META-INF"

assets=$base/src/main/assets
assets_args=()
[ -d "$assets" ] && assets_args=(-A "$assets")

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets_args[@]}" \
  --extra-packages "$extra" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=taxo.metr
EOF

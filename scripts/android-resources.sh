#!/usr/bin/env bash
# Called by the build (generate-sources) with the target folder and Debian's framework-res.apk.
# Unpacks the AARs that Maven copied to target/aar, gathers their classes in target/aar-classes,
# and runs aapt over the app's and the libraries' resources: R sources for the app and for every
# library package, and the resource package that Robolectric reads (test-config names it).
set -euo pipefail
cd "$(dirname "$0")/.."
target=$1 framework=$2
libs=$target/aar-libs classes=$target/aar-classes gen=$target/generated-sources/r
config=$target/test-config/com/android/tools
rm -rf "$libs" "$classes" "$gen" && mkdir -p "$libs" "$classes" "$gen" "$config"
res=() packages=()
for aar in "$target"/aar/*.aar; do
  lib=$libs/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$lib"
  if [ -f "$lib/classes.jar" ]; then unzip -qo "$lib/classes.jar" -d "$classes"; fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
  [ -d "$lib/res" ] || continue
  # aapt v1 reads neither aapt2's bare <id> items, forward "@id/" references in layouts, nor a
  # format on a framework attribute.
  find "$lib/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$lib/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$lib/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
echo "android_resource_apk=$(cd "$target" && pwd)/resources.ap_" > "$config/test_config.properties"

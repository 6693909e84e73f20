#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path,
# and makes R for the app and every library package, plus the resource APK Robolectric reads.
set -euo pipefail
base=$1
target=$2
aars=$target/aars
work=$target/aar
gen=$target/generated-sources/r
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 rejects some library resources as shipped.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/(<attr[^>]*name="android:[^"]*")[[:space:]]+format="[^"]*"/\1/g' \
        -e 's/(<attr[^>]*)format="[^"]*"([^>]*name="android:[^"]*")/\1\2/g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    fi
    touch "$dir/.done"
  fi
  # Test-only libraries go to the test class path.
  case "$name" in
    monitor-*|espresso-*) out=$target/test-classes ;;
    *) out=$target/classes ;;
  esac
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  fi
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ] && [ "$out" = "$target/classes" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$gen"/*
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.apk" \
  --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=mobile.morgan.game
PROPS

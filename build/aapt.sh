#!/usr/bin/env bash
# Unpacks each AAR (its classes go onto the class paths: target/classes, or target/test-classes for
# androidx.test's monitor), then makes with aapt the R.java of the app and of every package that
# reads R, and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
gen=target/generated-sources/r
mkdir -p "$gen" target/classes target/test-classes
res_args=()
packages=com.raltemex.chat_libry:com.android.adadapter:com.belsavel.ratedialog
for file in target/aar/*.aar; do
  dir=${file%.aar}
  rm -rf "$dir" && unzip -q -o "$file" -d "$dir"
  classes=target/classes
  [ "$(basename "$dir")" = monitor ] && classes=target/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --auto-add-overlay -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -F target/resources.ap_ --extra-packages "$packages"

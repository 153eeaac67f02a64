#!/usr/bin/env bash
# Run by the Maven build (generate-sources): unpacks the AARs that Maven copied under target/aars,
# puts their classes on the class paths (tests: target/test-aar-classes), and makes R and the resource apk with Debian's aapt.
set -e
t=target
rm -rf $t/aar-x && mkdir -p $t/aar-x $t/classes $t/test-aar-classes $t/generated-sources/r $t/assets
res=() pkgs=()
for scope in main test; do
  out=$t/classes && [ $scope = test ] && out=$t/test-aar-classes
  for a in $t/aars/$scope/*.aar; do
    [ -f "$a" ] || continue
    [ $scope = test ] && [ -f $t/aars/main/$(basename "$a") ] && continue
    d=$t/aar-x/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d $out 2>/dev/null || [ $? = 11 ]; }
    done
    if [ $scope = main ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.apk

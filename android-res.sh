#!/bin/sh
# Run by Maven (generate-sources): unpacks the AARs listed in target/aars.txt, puts their classes into
# target/classes and compiles app + library resources with Debian's aapt into R.java and target/resources.ap_.
set -eu
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f $FW ] ||
  { apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null; }
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
set -- -S src/main/res
pkgs="" i=0
IFS=:
for aar in $(cat $T/aars.txt); do
  i=$((i + 1)); d=$T/aar/$i-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes; fi
  if [ -s "$d/R.txt" ] || [ ! -e "$d/R.txt" ]; then
    pkgs="$pkgs:$(grep -o -m1 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
  if [ -d "$d/res" ]; then
    # aapt v1 rejects some aapt2-era syntax that AAR resources use
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    set -- "$@" -S "$d/res"
  fi
done; unset IFS
rm -f $T/classes/META-INF/MANIFEST.MF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "$@" -I $FW \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${pkgs#:}"

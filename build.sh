# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies left in target/aar,
# puts their classes on the class path (target/classes), links all resources with Debian's aapt
# into target/app.apk and compiles the R classes.
set -e
cd target
res="-S ../src/main/res" packages=""
for aar in aar/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    if [ -d "$dir/res" ]; then
      # Debian's aapt v1 can't read these forms.
      find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
    fi
  fi
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
rm -rf r && mkdir -p r classes
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml $res -J r -F app.apk --extra-packages "${packages#:}"
javac -nowarn -d classes $(find r -name R.java)

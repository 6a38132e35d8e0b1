# Unpacks the AARs that Maven copied into target/aar (their classes into target/classes) and makes
# R and the resource apk from the app's resources and theirs with Debian's aapt.
set -e
cd target
res=() packages=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        sed -i 's#<id name=\("[^"]*"\) */>#<item type="id" name=\1/>#g' "$dir"/res/values*/*.xml
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
mkdir -p generated-sources/r aapt
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --custom-package com.cydabex.customkeyboard --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J generated-sources/r -F aapt/resources.ap_

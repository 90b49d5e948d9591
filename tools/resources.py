#!/usr/bin/env python3
"""Resource step of the Maven build (generate-sources).

Unpacks the AARs that maven-dependency-plugin listed, copies their classes into target/classes
(test-only AARs into target/test-classes), compiles the app's manifest and resources together with
the AARs' resources using Debian's aapt, writes the R class of the app and of each library from the
final ids, and writes com/android/tools/test_config.properties, which Robolectric reads.
"""
import os
import re
import subprocess
import sys
import zipfile

APP_PACKAGE = "ca.calbetix.free.drivinglicence"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

root = os.path.abspath(sys.argv[1])
target = os.path.join(root, "target")
manifest = os.path.join(root, "src/main/AndroidManifest.xml")
r_dir = os.path.join(target, "generated-sources/r")
symbols_dir = os.path.join(target, "aapt")
resources_apk = os.path.join(target, "resources.ap_")


def read_list(name):
    with open(os.path.join(target, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unpack(aar, classes_dir):
    """Unpacks an AAR into target/aar/<name> and its classes (and libs/) into classes_dir."""
    out = os.path.join(target, "aar", os.path.basename(aar)[:-len(".aar")])
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    libs = os.path.join(out, "libs")
    jars = [os.path.join(out, "classes.jar")]
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir)
    return out


def fix_res(res):
    """Rewrites what aapt v1 cannot read and declares the ids that layouts use before defining."""
    declared = set()
    for folder in sorted(os.listdir(res)):
        if not folder.startswith("values"):
            continue
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', fixed)
            fixed = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', fixed)
            declared.update(re.findall(r'<item type="id" name="([^"]+)"', fixed))
            declared.update(re.findall(r'<item name="([^"]+)" type="id"', fixed))
            if fixed != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(fixed)
    r_txt = os.path.join(os.path.dirname(res), "R.txt")
    if os.path.exists(r_txt):
        with open(r_txt) as f:
            ids = [line.split()[2] for line in f if line.startswith("int id ")]
        missing = [i for i in ids if i not in declared]
        if missing:
            os.makedirs(os.path.join(res, "values"), exist_ok=True)
            with open(os.path.join(res, "values", "aapt_ids.xml"), "w") as f:
                f.write("<resources>\n" + "".join('<item type="id" name="%s"/>\n' % i for i in missing)
                        + "</resources>\n")


def parse_symbols(path):
    """Maps (type, name) to (java type, value) from an R.txt."""
    symbols = {}
    with open(path) as f:
        for line in f:
            java_type, res_type, name, value = line.rstrip("\n").split(" ", 3)
            symbols[(res_type, name)] = (java_type, value)
    return symbols


def write_library_r(package, names, final):
    """Writes package.R with the library's own names and the app's final values."""
    types = {}
    for res_type, name in names:
        if (res_type, name) in final:
            types.setdefault(res_type, []).append((name,) + final[(res_type, name)])
    lines = ["package %s;\n\npublic final class R {\n" % package]
    for res_type in sorted(types):
        lines.append("    public static final class %s {\n" % res_type)
        for name, java_type, value in types[res_type]:
            lines.append("        public static %s %s = %s;\n" % (java_type, name, value))
        lines.append("    }\n")
    lines.append("}\n")
    out = os.path.join(r_dir, *package.split("."))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "R.java"), "w") as f:
        f.write("".join(lines))


def main():
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    main_aars = read_list("aars-main.txt")
    test_aars = [a for a in read_list("aars-all.txt") if a not in main_aars]

    unpacked = [unpack(aar, classes) for aar in main_aars]
    for aar in test_aars:
        unpack(aar, test_classes)

    res_dirs = [os.path.join(root, "src/main/res")]
    for out in unpacked:
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            fix_res(res)
            res_dirs.append(res)

    os.makedirs(r_dir, exist_ok=True)
    os.makedirs(symbols_dir, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-A", os.path.join(root, "src/main/assets"), "-I", FRAMEWORK, "-J", r_dir,
                "--custom-package", APP_PACKAGE, "--output-text-symbols", symbols_dir,
                "-F", resources_apk]
    subprocess.run(command, check=True)

    final = parse_symbols(os.path.join(symbols_dir, "R.txt"))
    libraries = {}
    for out in unpacked:
        r_txt = os.path.join(out, "R.txt")
        if not os.path.exists(r_txt) or os.path.getsize(r_txt) == 0:
            continue
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        libraries.setdefault(package, set()).update(parse_symbols(r_txt).keys())
    for package, names in libraries.items():
        if package != APP_PACKAGE:
            write_library_r(package, sorted(names), final)

    config_dir = os.path.join(test_classes, "com/android/tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, resources_apk, APP_PACKAGE))


if __name__ == "__main__":
    main()

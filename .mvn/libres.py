#!/usr/bin/env python3
"""Build step (called by resources.sh): copies an AAR's res folder into a form that Debian's aapt (API 29,
the aapt of before aapt2) reads, and prints the library's package.
  python3 libres.py AAR_DIR OUT_DIR
- folders qualified -v30 and up are left out (framework-res.apk of Debian is API 29), and so is android:lStar;
- aapt2-only syntax is written the old way: <id name=".."/> as <item type="id" ../>, <macro> values put in
  place of their @macro/ uses;
- a framework attr that a declare-styleable gives a format loses it;
- a dimen given in % is written as an item;
- layouts declare the ids that they name (aapt reads them in order);
- an attr named twice in one declare-styleable, or a file given twice in one folder under two extensions, is
  kept once.
"""
import os, re, sys

src, out = sys.argv[1], sys.argv[2]
res = os.path.join(src, "res")
files = {}
for folder in sorted(os.listdir(res)):
    v = re.search(r"-v(\d+)", folder)
    if v and int(v.group(1)) > 29:
        continue
    stems = set()
    for name in sorted(os.listdir(os.path.join(res, folder))):
        stem = name.split(".")[0]
        if stem in stems:
            continue
        stems.add(stem)
        files[os.path.join(folder, name)] = os.path.join(res, folder, name)

macro = re.compile(r"\s*<macro name=\"([^\"]+)\">([^<]*)</macro>")
macros = {}
texts = {}
for rel, path in files.items():
    if rel.endswith(".xml"):
        text = open(path, encoding="utf-8").read()
        macros.update(macro.findall(text))
        texts[rel] = text


def styleable(m):
    seen = set()
    def one(a):
        if a.group(1) in seen:
            return ""
        seen.add(a.group(1))
        return a.group(0)
    return re.sub(r"\s*<attr\b[^>]*\bname=\"([^\"]+)\"[^>]*/>", one, m.group(0))


for rel, path in files.items():
    dest = os.path.join(out, rel)
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    if rel not in texts:
        with open(path, "rb") as f, open(dest, "wb") as g:
            g.write(f.read())
        continue
    t = texts[rel]
    t = re.sub(r"\s*<attr name=\"android:lStar\"\s*/>", "", t)
    t = re.sub(r"\s*<item name=\"android:lStar\">[^<]*</item>", "", t)
    t = re.sub(r"\s+android:lStar=\"[^\"]*\"", "", t)
    t = re.sub(r"<dimen name=\"(\w+)\">([^<]*%)</dimen>", r'<item name="\1" type="dimen">\2</item>', t)
    if rel.startswith("layout"):
        t = t.replace('"@id/', '"@+id/')
    t = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', t)
    t = macro.sub("", t)
    t = re.sub(r"<attr format=\"[^\"]*\" name=\"(android:\w+)\"", r'<attr name="\1"', t)
    for _ in range(3):
        t = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), t)
    t = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, t, flags=re.S)
    open(dest, "w", encoding="utf-8").write(t)

manifest = open(os.path.join(src, "AndroidManifest.xml"), encoding="utf-8").read()
print(re.search(r"package=\"([^\"]+)\"", manifest).group(1))

#!/usr/bin/env python3
"""Build step (called by resources.sh): writes the R class of each library, as Android's build does:
the library's own names (its R.txt) with the values that aapt gave them in the app (the app's R.txt).
  python3 rjava.py APP_R_TXT OUT_DIR PACKAGE=LIB_R_TXT...
"""
import os, sys


def table(path):
    rows = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            rows[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return rows


app = table(sys.argv[1])
out = sys.argv[2]
packages = {}


def ids(value):
    return [int(i, 16) for i in value.strip("{} ").replace(",", " ").split()]


def framework_attrs(kinds, rows):
    """A library styleable that names a framework attr which Debian's aapt (API 29) lacks, e.g. android:lStar,
    gets it back in the library's own array (sorted in, the indexes moved with it)."""
    arrays = sorted((k[1] for k in rows if k[0] == "styleable" and rows[k][0] == "int[]"), key=len)
    for name in arrays:
        if ("styleable", name) not in app:
            continue
        fields = [k[1] for k in rows if k[0] == "styleable" and rows[k][0] == "int" and k[1].startswith(name + "_")
                  and not any(len(a) > len(name) and k[1].startswith(a + "_") for a in arrays)]
        old, lib = ids(app[("styleable", name)][1]), ids(rows[("styleable", name)][1])
        lost = [f for f in fields if ("styleable", f) not in app and 0 < lib[int(rows[("styleable", f)][1])] < 0x7f000000]
        if not lost:
            continue
        attr = {f: old[int(app[("styleable", f)][1])] for f in fields if ("styleable", f) in app}
        attr.update({f: lib[int(rows[("styleable", f)][1])] for f in lost})
        new = sorted(set(old) | set(attr.values()))
        kinds["styleable"][name] = "{ %s }" % ", ".join("0x%08x" % i for i in new)
        kinds["styleable"].update({f: str(new.index(a)) for f, a in attr.items()})


for arg in sys.argv[3:]:
    package, lib = arg.split("=", 1)
    kinds = packages.setdefault(package, {})
    rows = table(lib)
    for key in rows:
        if key in app:
            kinds.setdefault(key[0], {})[key[1]] = None
    framework_attrs(kinds, rows)
for package, kinds in packages.items():
    lines = [f"package {package};", "", "public final class R {"]
    for kind in sorted(kinds):
        lines.append(f"  public static final class {kind} {{")
        for name, value in kinds[kind].items():
            jtype = ("int" if "{" not in value else "int[]") if value else app[(kind, name)][0]
            value = value or app[(kind, name)][1]
            lines.append(f"    public static final {jtype} {name} = {value};")
        lines.append("  }")
    lines.append("}")
    folder = os.path.join(out, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")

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
for arg in sys.argv[3:]:
    package, lib = arg.split("=", 1)
    kinds = packages.setdefault(package, {})
    for key in table(lib):
        if key in app:
            kinds.setdefault(key[0], {})[key[1]] = None
for package, kinds in packages.items():
    lines = [f"package {package};", "", "public final class R {"]
    for kind in sorted(kinds):
        lines.append(f"  public static final class {kind} {{")
        for name in kinds[kind]:
            jtype, value = app[(kind, name)]
            lines.append(f"    public static final {jtype} {name} = {value};")
        lines.append("  }")
    lines.append("}")
    folder = os.path.join(out, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")

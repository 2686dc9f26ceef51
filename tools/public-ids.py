#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that res/ defines to the id that
the given R.java holds for it, so that aapt assigns exactly those ids. Run from the project root
after adding a resource."""
import os, re

R = open("src/main/java/com/galtaLia/main/R.java").read()
ids = {}
for block in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", R, re.S):
    for name, value in re.findall(r"int (\w+) ?= ?(\w+);", block.group(2)):
        ids[(block.group(1), name)] = int(value, 0)

found = set()
for folder in sorted(os.listdir("src/main/res")):
    kind = folder.split("-")[0]
    for f in sorted(os.listdir("src/main/res/" + folder)):
        text = open("src/main/res/%s/%s" % (folder, f), "rb").read().decode("utf-8", "replace")
        if kind == "values":
            if f == "public.xml":
                continue
            for tag, name in re.findall(r'<(string|color|dimen|style|string-array|integer-array|array|bool|integer)\s+name="([\w.]+)"', text):
                found.add(({"string-array": "array", "integer-array": "array"}.get(tag, tag), name.replace(".", "_")))
        else:
            found.add((kind, f.split(".")[0]))
        found.update(("id", n) for n in re.findall(r'@\+id/(\w+)', text))

lines = []
for kind, name in sorted(found):
    if (kind, name) not in ids:
        print("not in R.java: %s/%s" % (kind, name))
        continue
    if kind == "id":
        lines.append('    <item type="id" name="%s"/>' % name)
    lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, ids[(kind, name)]))
open("src/main/res/values/public.xml", "w").write(
    '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % "\n".join(lines))

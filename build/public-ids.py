"""Writes src/main/res/values/public.xml: each resource that src/main/res ships, pinned at the id that the
committed R.java files give it (aapt then keeps those ids, so the R classes in the commit stay true)."""
import glob, os, re

JAVA = "src/main/java/com/norbelio"
RES = "src/main/res"
OUT = os.path.join(RES, "values", "public.xml")

ids = {}
for path in sorted(glob.glob(JAVA + "/*/R.java")):
    rtype = None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            rtype = m.group(1)
            continue
        m = re.search(r"public static int (\w+) = (-?\d+);", line)
        if m and rtype not in (None, "styleable"):
            ids.setdefault((rtype, m.group(1)), int(m.group(2)))

shipped = {}
VALUE_TAG = re.compile(r'<(string|color|dimen|style|bool|integer|array|string-array|integer-array|plurals|attr|item)\b([^>]*?)\bname="([^"]+)"([^>]*)>')
for path in glob.glob(RES + "/*/*"):
    folder = os.path.basename(os.path.dirname(path))
    rtype = folder.split("-")[0]
    text = open(path, encoding="utf-8", errors="replace").read() if path.endswith(".xml") else ""
    if rtype == "values":
        if path == OUT:
            continue
        for tag, a, name, b in VALUE_TAG.findall(text):
            t = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
            if tag == "item":
                m = re.search(r'type="(\w+)"', a + b)
                if not m:
                    continue
                t = m.group(1)
            if ":" not in name:
                shipped[(t, name.replace(".", "_"))] = name
    else:
        shipped[(rtype, os.path.basename(path).split(".")[0])] = os.path.basename(path).split(".")[0]
    for name in re.findall(r'@\+id/([\w.]+)', text):
        shipped[("id", name)] = name

rows = sorted((ids[k], k[0], v) for k, v in shipped.items() if k in ids)
with open(OUT, "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Made by build/public-ids.py: shipped resources at their ids in the committed R.java -->\n<resources>\n')
    for value, rtype, name in rows:
        f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (rtype, name, value))
        if rtype == "id":  # aapt(1) wants an id that only a layout's @+id makes defined in values too
            f.write('    <item type="id" name="%s"/>\n' % name)
    f.write("</resources>\n")

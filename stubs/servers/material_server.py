"""Stand-in for the material (sticker pack) server: the list request
(POST /DSMMessage/getContentByType.action), the download-address request
(POST /DSMMessage/getDownloadUrl.action), the pack zips and the pack icons. It lists the packs found
in the folder it is given: each sub-folder is one pack, named by its content code, with
info.properties (description=, version=), icon.png and the stickers as .svg files, which it packs
into the zip as gzip-compressed .svgz."""
import gzip
import io
import os
import re
import zipfile
from xml.sax.saxutils import escape

LIST_PATH = "/DSMMessage/getContentByType.action"
URL_PATH = "/DSMMessage/getDownloadUrl.action"


class MaterialServer:
    def __init__(self, folder):
        self.folder = folder

    def packs(self):
        return sorted(d for d in os.listdir(self.folder)
                      if os.path.isfile(os.path.join(self.folder, d, "info.properties")))

    def info(self, code):
        with open(os.path.join(self.folder, code, "info.properties"), encoding="utf-8") as f:
            return dict(line.strip().split("=", 1) for line in f if "=" in line)

    def pack_zip(self, code):
        out = io.BytesIO()
        with zipfile.ZipFile(out, "w") as z:
            z.writestr(code + "/", b"")
            for name in sorted(os.listdir(os.path.join(self.folder, code))):
                if name.endswith(".svg"):
                    with open(os.path.join(self.folder, code, name), "rb") as f:
                        z.writestr(code + "/" + name + "z", gzip.compress(f.read()))
        return out.getvalue()

    def handle(self, req, body):
        host = "http://" + req.headers["Host"]
        if req.command == "POST" and req.path == LIST_PATH:
            items = ""
            for code in self.packs():
                info = self.info(code)
                items += ("<contentItem><contentCode>%s</contentCode><contentDesc>%s</contentDesc>"
                          "<iconPath>%s/icon/%s.png</iconPath><applicationVersion>%s</applicationVersion>"
                          "</contentItem>" % (escape(code), escape(info.get("description", "")), host,
                                              escape(code), escape(info.get("version", ""))))
            return 200, "text/xml", '<?xml version="1.0" encoding="utf-8"?><resp>%s</resp>' % items
        if req.command == "POST" and req.path == URL_PATH:
            found = re.search(r'"contentCode"\s*:\s*"([^"]*)"', body.decode("utf-8", "replace"))
            code = found.group(1) if found else ""
            url = "<downloadURL>%s/pack/%s.zip</downloadURL>" % (host, code) if code in self.packs() else ""
            return 200, "text/xml", '<?xml version="1.0" encoding="utf-8"?><resp>%s</resp>' % url
        found = re.match(r"/(pack|icon)/([^/]+)\.(zip|png)$", req.path)
        if req.command == "GET" and found and found.group(2) in self.packs():
            if found.group(1) == "pack":
                return 200, "application/zip", self.pack_zip(found.group(2))
            with open(os.path.join(self.folder, found.group(2), "icon.png"), "rb") as f:
                return 200, "image/png", f.read()
        return None

"""Stand-in for the update server (POST /OUS/webService/checkVersion.action) that the update check
of the settings, about and main pages asks. It reads the installed version from the request and
compares it with the latest version it is given: status 0 with one component (name, version,
versionID, description, url, forcedupdate) when the latest is newer, status 1 when the client is
current. The component's url names this server; no APK is served there."""
import re
from xml.sax.saxutils import escape

PATH = "/OUS/webService/checkVersion.action"


def version_key(version):
    parts = [int(p) if p.isdigit() else 0 for p in version.split(".")]
    while parts and parts[-1] == 0:
        parts.pop()
    return parts


class UpdateServer:
    def __init__(self, latest, notes, forced):
        self.latest, self.notes, self.forced = latest, notes, forced

    def handle(self, req, body):
        if req.command != "POST" or req.path != PATH:
            return None
        found = re.search(r'<rule name="Version">(.*?)</rule>', body.decode("utf-8", "replace"))
        client = found.group(1) if found else ""
        if version_key(self.latest) <= version_key(client):
            return 200, "text/xml", '<?xml version="1.0" encoding="utf-8"?><root><status>1</status></root>'
        notes = escape(self.notes)
        component = ("<component><name>TTPicture</name><version>%s</version><versionID>%s</versionID>"
                     "<description>[ch]%s[/ch][en]%s[/en]</description><url>http://%s/apk/</url>"
                     "<forcedupdate>%d</forcedupdate></component>"
                     % (escape(self.latest), escape(self.latest), notes, notes, req.headers["Host"],
                        1 if self.forced else 0))
        return 200, "text/xml", ('<?xml version="1.0" encoding="utf-8"?><root><status>0</status>'
                                 "<components>%s</components></root>" % component)

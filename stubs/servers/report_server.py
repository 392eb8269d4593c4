"""Stand-in for the usage-report server (POST /OperationManageFlat/InfoUpload/Install, Startup and
Shutdown) that the NPMonitor usage reporting uploads to. It accepts each report whose body is a
JSON object and records it, one JSON line {"upload": name, "report": body} a report, in the file
it is given; anything else is refused with 400."""
import json

PREFIX = "/OperationManageFlat/InfoUpload/"


class ReportServer:
    def __init__(self, record_file):
        self.record_file = record_file

    def handle(self, req, body):
        name = req.path[len(PREFIX):]
        if req.command != "POST" or not req.path.startswith(PREFIX) or name not in ("Install", "Startup", "Shutdown"):
            return None
        try:
            report = json.loads(body.decode("utf-8"))
        except ValueError:
            return 400, "text/plain", "not a JSON report"
        if not isinstance(report, dict):
            return 400, "text/plain", "not a JSON report"
        with open(self.record_file, "a", encoding="utf-8") as f:
            f.write(json.dumps({"upload": name, "report": report}, ensure_ascii=False) + "\n")
        return 200, "text/plain", "ok"

"""Runs the server stand-ins (update_server, material_server, report_server: see each file for
what it replaces) on one loopback port; only those given an option are served. Prints
"port N" once listening; --port 0 takes a free port. Point the app at it with the Java system
property aicopic.server=127.0.0.1:N.
  python3 stubs/servers/serve.py --port 8000 --latest 2.0 --notes "Fixes@Faster" \
      --packs stubs/servers/packs --reports /tmp/reports.jsonl"""
import argparse
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

from material_server import MaterialServer
from report_server import ReportServer
from update_server import UpdateServer

args = argparse.ArgumentParser()
args.add_argument("--port", type=int, default=8000)
args.add_argument("--latest", help="latest app version for the update check")
args.add_argument("--notes", default="", help="what the latest version changes; @ starts a new line")
args.add_argument("--forced", action="store_true", help="the latest version is a forced update")
args.add_argument("--packs", help="folder of sticker packs")
args.add_argument("--reports", help="file the usage reports are recorded in")
opts = args.parse_args()
servers = ([UpdateServer(opts.latest, opts.notes, opts.forced)] if opts.latest else []) \
    + ([MaterialServer(opts.packs)] if opts.packs else []) + ([ReportServer(opts.reports)] if opts.reports else [])


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def answer(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        for server in servers:
            reply = server.handle(self, body)
            if reply:
                break
        else:
            reply = 404, "text/plain", "not found"
        status, kind, data = reply
        data = data.encode("utf-8") if isinstance(data, str) else data
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = answer


httpd = ThreadingHTTPServer(("127.0.0.1", opts.port), Handler)
print("port %d" % httpd.server_address[1], flush=True)
sys.stdout.flush()
httpd.serve_forever()

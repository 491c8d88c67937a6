"""Stand-in for the metadata services the cover search talks to (VNDB, Bangumi and its mirror, YMGAL,
Hikarinagi). Each search route really searches metadata/catalogue.json (titles, original and Chinese
titles, aliases) and answers in the shape the app's clients parse; covers come from metadata/covers/.

Routes (prefixes to use as the clients' base URLs, e.g. -Dobretec.vndb.base_url=http://127.0.0.1:<n>/vndb):
    POST /vndb/vn                                  filters ["search", "=", q], fields, results
    POST /bangumi/v0/search/subjects?limit=N       {"keyword": q}  (also /bangumi_mirror/...)
    GET  /ymgal/open/archive/search-game?keyword=q&pageSize=N
    GET  /hikarinagi/v3/search?q=q&page_size=N
    GET  /metadata/covers/<name>
    ANY  /flaky/<key>/<n>/<route above>            the first n requests for <key> stall 2 s (a timeout), then it answers
"""
import json
import re
import threading
import time
import unicodedata
from pathlib import Path
from urllib.parse import parse_qs, urlsplit

DATA = Path(__file__).resolve().parent / "metadata"
CATALOGUE = json.loads((DATA / "catalogue.json").read_text("utf-8"))
FLAKY_SEEN = {}
FLAKY_LOCK = threading.Lock()


def norm(text):
    text = unicodedata.normalize("NFKC", text or "").lower()
    return "".join(ch for ch in text if ch.isalnum())


def find(query, limit):
    """Entries whose title, original, Chinese title or an alias equals, contains, or holds every word
    of the query; exact matches first, then containment, then word matches, each in catalogue order."""
    q = norm(query)
    words = [norm(w) for w in query.split() if norm(w)]
    found = []
    for entry in CATALOGUE:
        ranks = []
        for name in [entry["title"], entry["original"], entry["chinese"]] + entry["aliases"]:
            n = norm(name)
            if not n or not q:
                continue
            if n == q:
                ranks.append(0)
            elif q in n:
                ranks.append(1)
            elif words and all(w in n for w in words):
                ranks.append(2)
        if ranks:
            found.append((min(ranks), entry))
    found.sort(key=lambda item: item[0])
    return [entry for _, entry in found[:max(0, limit)]]


def cover(handler, entry):
    return "%s/metadata/covers/%s" % (handler.base(), entry["image"]) if entry["image"] else ""


def body_json(handler):
    length = int(handler.headers.get("Content-Length") or 0)
    return json.loads(handler.rfile.read(length) or b"{}")


def query_args(handler):
    return {k: v[0] for k, v in parse_qs(urlsplit(handler.path).query).items()}


def send_json(handler, value, status=200):
    handler.reply(status, json.dumps(value, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")


def vndb(handler, match):
    request = body_json(handler)
    filters = request.get("filters")
    if not (isinstance(filters, list) and len(filters) == 3 and filters[:2] == ["search", "="]):
        return send_json(handler, {"error": "only [\"search\", \"=\", q] filters are served"}, 400)
    fields = {f.split(".")[0] for f in str(request.get("fields", "")).split(",") if f}
    results = []
    for e in find(str(filters[2]), int(request.get("results", 10))):
        image = cover(handler, e)
        item = {
            "id": "v%d" % e["key"], "title": e["title"], "alttitle": e["original"] or None, "olang": "ja",
            "titles": [{"lang": "ja", "title": e["original"] or e["title"], "latin": e["title"], "official": True, "main": True}]
            + ([{"lang": "zh-Hans", "title": e["chinese"], "latin": None, "official": True, "main": False}] if e["chinese"] else []),
            "released": e["released"], "description": e["description"] or None,
            "image": {"url": image, "thumbnail": image, "sexual": 0.0, "violence": 0.0} if image else None,
            "rating": e["rating"] or None, "length": e["length"] or None,
            "length_minutes": e["length_minutes"] or None, "length_votes": e["length_votes"],
            "developers": [{"name": e["developer"], "original": e["developer_original"] or None}],
            "tags": [{"name": n, "rating": r, "spoiler": s} for n, r, s in e["tags"]],
            "screenshots": [],
        }
        # Like the real API, only the requested fields (and id) come back.
        results.append({k: v for k, v in item.items() if k == "id" or k in fields})
    send_json(handler, {"results": results, "more": False})


def bangumi(handler, match):
    request = body_json(handler)
    limit = int(query_args(handler).get("limit", 10))
    data = []
    for e in find(str(request.get("keyword", "")), limit):
        image = cover(handler, e)
        data.append({
            "id": 50000 + e["key"], "type": 4, "name": e["original"] or e["title"], "name_cn": e["chinese"],
            "summary": e["description"], "date": e["released"],
            "images": {"large": image, "common": image, "medium": image, "small": image, "grid": image},
            "rating": {"score": e["rating"] / 10.0}, "tags": [{"name": n, "count": int(r * 10)} for n, r, _ in e["tags"]],
        })
    send_json(handler, {"data": data, "total": len(data), "limit": limit, "offset": 0})


def ymgal(handler, match):
    args = query_args(handler)
    result = [{"id": 30000 + e["key"], "name": e["original"] or e["title"], "chineseName": e["chinese"],
               "mainImg": cover(handler, e), "releaseDate": e["released"], "orgName": e["developer"]}
              for e in find(args.get("keyword", ""), int(args.get("pageSize", 10)))]
    send_json(handler, {"success": True, "code": 0, "data": {"result": result, "total": len(result), "pageNum": 1}})


def hikarinagi(handler, match):
    args = query_args(handler)
    items = [{"id": "hk%d" % e["key"], "type": "galgame", "title": e["chinese"] or e["title"],
              "subtitle": e["original"] or e["title"], "cover": {"url": cover(handler, e)} if e["image"] else None}
             for e in find(args.get("q", ""), int(args.get("page_size", 10)))]
    send_json(handler, {"success": True, "data": {"items": items, "total": len(items)}})


def image(handler, match):
    path = DATA / "covers" / match.group("name")
    if not path.is_file():
        return handler.reply(404, b"Not Found", "text/plain")
    kind = "image/png" if path.suffix == ".png" else "image/jpeg"
    handler.reply(200, path.read_bytes(), kind)


def flaky(handler, match):
    with FLAKY_LOCK:
        seen = FLAKY_SEEN.get(match.group("key"), 0)
        FLAKY_SEEN[match.group("key")] = seen + 1
    if seen < int(match.group("count")):
        time.sleep(2.0)
    rest = match.group("rest")
    for pattern, route in ROUTES:
        inner = pattern.match(rest)
        if inner and route is not flaky:
            try:
                return route(handler, inner)
            except (BrokenPipeError, ConnectionResetError):
                return None
    handler.reply(404, b"Not Found", "text/plain")


ROUTES = [
    (re.compile(r"^/vndb/vn$"), vndb),
    (re.compile(r"^/bangumi(?:_mirror)?/v0/search/subjects$"), bangumi),
    (re.compile(r"^/ymgal/open/archive/search-game$"), ymgal),
    (re.compile(r"^/hikarinagi/v3/search$"), hikarinagi),
    (re.compile(r"^/metadata/covers/(?P<name>[A-Za-z0-9_.-]+)$"), image),
    (re.compile(r"^/flaky/(?P<key>[^/]+)/(?P<count>\d+)(?P<rest>/.*)$"), flaky),
]

<html><body style="margin:0;background:#2a6;color:#fff;font:16px sans-serif">House ad</body></html>

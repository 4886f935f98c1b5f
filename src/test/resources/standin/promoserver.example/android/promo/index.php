[{"app_name":"Puzzle Garden","app_uid":"puzzle","package":"com.example.puzzle","message":"Grow a garden of puzzles.","v":"1"}]

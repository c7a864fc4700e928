#!/usr/bin/env python3
"""Writes src/main/resources/map.dat, the tables' walls, from the vertex lists below.

Layout (big-endian shorts, as DataInputStream reads them): the number of maps; per map the
number of vertices; per vertex its length (5) and x, y (logical pixels), the index into VecE
of the segment that ends here (-1 starts a new polyline), the wall type, the index into Yakus.
Each list below is a polyline: (x, y) or (x, y, type) or (x, y, type, index); its first
vertex starts it. A segment's front, the side it is hit from, is on the right walking from one
vertex to the next as the screen shows it (y grows downwards).
Map 0 is the lower table, map 1 the upper one, maps 2 and 3 the ramps.
"""
import os
import struct

# the 24 wall directions of appCanvas.InitWall
VecE = [(30, 0), (90, -30), (60, -30), (60, -60), (30, -60), (30, -90), (0, -30),
        (-30, -90), (-30, -60), (-60, -60), (-60, -30), (-90, -30), (-30, 0),
        (-90, 30), (-60, 30), (-60, 60), (-30, 60), (-30, 90), (0, 30), (30, 90),
        (30, 60), (60, 60), (60, 30), (90, 30)]

MAPS = [
    [  # 0: lower table
        [(0, 140), (0, 66), (9, 48), (2, 34, 19), (2, -20)],              # left wall, kick-out 19
        [(117, -20), (117, 34), (110, 48, 21), (119, 66), (119, 140)],    # right wall, kick-out 21
        [(38, 110), (14, 98), (14, 66), (12, 62), (10, 66), (10, 140)],             # left guide and divider
        [(109, 140), (109, 66), (107, 62), (105, 66), (105, 98), (81, 110)],         # right divider and guide
        [(10, 94), (0, 94, 14, 1)],                                       # left kickback
        [(119, 94), (109, 94, 14, 2)],                                    # right kickback
        [(63, 122), (56, 122, 14, 0)],                                    # kickback under the flippers
        [(36, 101), (24, 77, 9, 0), (24, 95), (36, 101)],                 # left slingshot
        [(95, 77), (83, 101, 9, 1), (95, 95), (95, 77)],                  # right slingshot
        [(82, 14), (90, 18, 12, 0), (91, 19), (99, 23, 12, 1), (100, 24), (108, 28, 12, 2)],
        [(89, 12), (97, 16, 12, 3), (98, 17), (106, 21, 12, 4), (107, 22), (115, 26, 12, 5)],
        [(92, 9), (116, 21, 20)],                                         # kick-out behind the targets
        [(77, 44), (83, 56, 22), (77, 44)],                               # kick-out post 22
    ],
    [  # 1: upper table
        [(37, 112), (7, 97), (7, 96), (7, 88, 16), (7, 58), (7, 50, 17), (7, 19), (24, 2),
         (95, 2, 2), (112, 19), (112, 40), (112, 48, 18), (112, 103), (100, 109),
         (96, 111, 15, 0), (94, 112), (90, 114, 15, 1), (88, 115), (84, 117, 15, 2),
         (82, 113), (82, 112)],
        [(16, 79), (16, 72, 13, 1), (16, 70), (16, 63, 13, 0)],            # targets
        [(53, 10), (45, 10, 8, 0), (41, 14, 8, 0), (41, 22, 8, 0), (45, 26, 8, 0), (53, 26, 8, 0),
         (57, 22, 8, 0), (57, 14, 8, 0), (53, 10, 8, 0)],                 # bumper 0
        [(80, 13), (72, 13, 8, 1), (68, 17, 8, 1), (68, 25, 8, 1), (72, 29, 8, 1), (80, 29, 8, 1),
         (84, 25, 8, 1), (84, 17, 8, 1), (80, 13, 8, 1)],                 # bumper 1
        [(63, 34), (55, 34, 8, 2), (51, 38, 8, 2), (51, 46, 8, 2), (55, 50, 8, 2), (63, 50, 8, 2),
         (67, 46, 8, 2), (67, 38, 8, 2), (63, 34, 8, 2)],                 # bumper 2
        [(27, 62), (39, 62, 1)],                                          # ramp onto map 2
        [(80, 62), (92, 62, 5)],                                          # ramp onto map 3
        [(46, 86), (56, 86, 3)],                                          # TRIP
    ],
    [  # 2: ramp from type 1, up the left lane, down the right one
        [(39, 80), (27, 80, 7), (27, 14), (39, 2), (81, 16), (99, 34), (99, 84), (87, 84, 4),
         (87, 40), (75, 28), (51, 20), (39, 32), (39, 80)],
    ],
    [  # 3: ramp from type 5, up the right lane, down the left one
        [(80, 80), (80, 32), (68, 20), (44, 28), (32, 40), (32, 84), (20, 84, 4), (20, 34),
         (38, 16), (80, 2), (92, 14), (92, 80), (80, 80, 7)],
    ],
]


def direction(dx, dy):
    for i, (ex, ey) in enumerate(VecE):
        if dx * ey == dy * ex and dx * ex + dy * ey > 0:
            return i
    raise ValueError('no wall direction for (%d, %d)' % (dx, dy))


def main():
    out = struct.pack('>h', len(MAPS))
    for lines in MAPS:
        verts = []
        for line in lines:
            for n, v in enumerate(line):
                x, y, t, idx = (tuple(v) + (0, 0))[:4]
                d = -1 if n == 0 else direction(x - line[n - 1][0], y - line[n - 1][1])
                verts.append((5, x, y, d, t, idx))
        out += struct.pack('>h', len(verts))
        for v in verts:
            out += struct.pack('>6h', *v)
    path = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'resources', 'map.dat')
    with open(path, 'wb') as f:
        f.write(out)


if __name__ == '__main__':
    main()

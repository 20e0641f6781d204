/*
 * Stand-in for an internal type of the Google Mobile Ads SDK (not served), which
 * src/main/java/unnamed compiles against. The state the three transforms update.
 */
package com.google.android.gms.internal.ads;

public class zzbn {
    public long A, B, C, D, E, F, G, H, I, J, K, L;
    public long M, N, O, P, Q, R, S, T, U, V, W, X;
    public long Y, Z, a, b, c, d, e, f, g, h, i, j;
    public long k, l, m, n, o, p, q, r, s, t, u, v;
    public long w, x, y, z, aA, aB, aC, aD, aE, aF, aG, aH;
    public long aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT;
    public long aU, aV, aW, aX, aY, aZ, aa, ab, ac, ad, ae, af;
    public long ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar;
    public long as, at, au, av, aw, ax, ay, az, bA, bB, bC, bD;
    public long bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP;
    public long bQ, bR, bS, bT, bU, bV, bW, bX, bY, bZ, ba, bb;
    public long bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn;
    public long bo, bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz;
    public long cA, cB, cC, cD, cE, cF, ca, cb, cc, cd, ce, cf;
    public long cg, ch, ci, cj, ck, cl, cm, cp, cq, cr, cs, ct;
    public long cu, cv, cw, cx, cy, cz;
}

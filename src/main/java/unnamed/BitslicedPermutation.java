/*
 * Runs one fixed, branch-free boolean circuit over the fields of a shared state object, rewriting
 * many of them in place; transform does all the work. Each step uses only AND, OR, XOR and NOT, so
 * bit i of any result depends only on bit i of the fields read, and every bit position runs as its
 * own copy of the circuit. Many fields serve as scratch several times over, while others have a
 * derived value XORed into what they held, so statement order and the state's prior contents both
 * decide the outcome.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbn;

/**
 * Mixes the bitwise fields of a shared state object in place. The byte arrays passed to
 * {@link #transform} are not read or written.
 */
public final class BitslicedPermutation implements BlockTransform {
  /**
   * State whose fields are updated by {@link #transform}.
   */
  private final zzbn state;

  /**
   * @param state state to update
   */
  private BitslicedPermutation(final zzbn state) {
    // Keeps the reference itself, not a copy of the fields, so each transform call writes directly
    // into the object the caller supplied and the caller observes every change.
    this.state = state;
  }

  /**
   * Delegates to the private constructor, so the object stored is exactly the state passed in
   * here.
   */
  public BitslicedPermutation(final zzbn state, final AccessMarker marker) {
    this(state);
  }

  /**
   * Results build up across calls: fields such as T and R are updated by XORing a derived value
   * into their own previous contents, so a second call on the same state starts from the first
   * call's output rather than from the original values.
   */
  @Override
  public final void transform(byte[] input, byte[] output) {
    state.ap = ~state.I & state.ap;
    state.ap = state.bJ ^ state.ap;
    state.ap = state.bb | state.ap;
    state.ap = state.ar ^ state.ap;
    state.am = state.ap ^ state.am;
    state.T = state.am ^ state.T;
    // bk and aS start from their stored values, mix in c, aQ, I, bW, k and bL, and end up XORed
    // into R; both are overwritten below before being read again, so R is the only place this
    // chain leaves its mark.
    state.bk = state.c | state.bk;
    state.bk = state.aQ ^ state.bk;
    state.bk = state.bk | state.I;
    state.bk = state.bW ^ state.bk;
    state.aS = state.bk ^ state.aS;
    state.aS = state.k & state.aS;
    state.aS = state.bL ^ state.aS;
    state.R = state.aS ^ state.R;
    // E becomes its old value XORed with old aA and old bm. aA is then reused to hold E & a, the
    // selector by which the following masks split ak and ac.
    state.aA = state.bm ^ state.aA;
    state.E = state.aA ^ state.E;
    state.aA = state.E & state.a;
    // AND and AND-NOT against the same mask split ak into two disjoint parts: with aA = 0b1100 and
    // ak = 0b1010, ~aA & ak is 0b0010 and aA & ak is 0b1000. aS and bL receive the same value,
    // after which bL is replaced by ac's bits outside it.
    state.bm = ~state.aA & state.ak;
    state.aS = state.aA & state.ak;
    state.bL = state.aA & state.ak;
    state.bL = ~state.bL & state.ac;
    state.bk = state.aA & state.ac;
    // Because aA holds E & a, ~aA & a reduces to a & ~E. bW then serves as the mask for four reads
    // of ak, the last of which overwrites bW itself, so the three earlier reads must run before
    // it.
    state.bW = ~state.aA & state.a;
    state.aQ = ~state.bW & state.ak;
    state.am = ~state.bW & state.ak;
    state.am = state.E ^ state.am;
    state.ap = ~state.bW & state.ak;
    state.ap = state.aA ^ state.ap;
    state.ap = state.ap | state.ac;
    state.bW = ~state.bW & state.ak;
    // ar is built from E, ce, ch and M and then folded into bJ, in which g clears bits before the
    // fold; ar is restarted from E and ce right afterwards, so the first ar survives only inside
    // bJ.
    state.ar = state.E | state.ce;
    state.ar = state.ch ^ state.ar;
    state.ar = state.ar ^ state.M;
    state.bJ = ~state.E & state.be;
    state.bJ = state.bJ & state.M;
    state.bJ = state.ch ^ state.bJ;
    state.bJ = ~state.g & state.bJ;
    state.bJ = state.ar ^ state.bJ;
    state.ar = ~state.E & state.ce;
    state.ar = state.ah ^ state.ar;
    state.ar = state.ar & state.M;
    // Since ~aT & ak shares no bits with aT, XORing them equals aT | ak: with aT = 0b1100 and ak =
    // 0b1010 the AND-NOT gives 0b0010 and the XOR 0b1110. The next step keeps ac's bits outside
    // that union.
    state.aT = state.E | state.a;
    state.aJ = ~state.aT & state.ak;
    state.aJ = state.aT ^ state.aJ;
    state.aJ = ~state.aJ & state.ac;
    state.bh = state.aT & state.ak;
    state.bh = state.E ^ state.bh;
    state.bk = state.bh ^ state.bk;
    state.bk = state.M | state.bk;
    state.bh = state.bh & state.ac;
    state.cg = state.aT | state.ac;
    // bm, which still holds ~aA & ak, absorbs aT, and only then is aT replaced by bm ^ ac;
    // swapping these two statements would feed the new aT into bm.
    state.bm = state.aT ^ state.bm;
    state.aT = state.bm ^ state.ac;
    // s holds E's bits outside a and is read by the bW, bA, aS and bm steps before being narrowed
    // to s & ak, so those reads rely on its unmasked value.
    state.s = ~state.a & state.E;
    state.bW = state.s ^ state.bW;
    state.bW = ~state.ac & state.bW;
    state.bW = state.bX ^ state.bW;
    state.bA = state.s ^ state.ak;
    state.bh = state.bA ^ state.bh;
    state.bA = ~state.ac & state.s;
    state.bA = state.bm ^ state.bA;
    state.bA = state.M | state.bA;
    state.aS = state.s ^ state.aS;
    state.bm = state.s & state.ak;
    state.bm = state.aA ^ state.bm;
    state.bm = ~state.bm & state.ac;
    state.bm = state.aS ^ state.bm;
    state.bm = ~state.M & state.bm;
    state.bm = state.aT ^ state.bm;
    state.s = state.s & state.ak;
    // aT is reused for E ^ a; with E = 0b1100 and a = 0b1010 that is 0b0110, the bits where
    // exactly one is set. s then becomes that value XORed with s & ak.
    state.aT = state.E ^ state.a;
    state.s = state.aT ^ state.s;
    state.ap = state.s ^ state.ap;
    state.ap = ~state.M & state.ap;
    state.aS = state.aT & state.ak;
    state.aS = state.aA ^ state.aS;
    state.aV = ~state.aT & state.ak;
    state.aV = state.aA ^ state.aV;
    // XORing ai with its own E-cleared part leaves ai & E: with ai = 0b1010 and E = 0b0110, ~E &
    // ai is 0b1000 and the XOR gives 0b0010. M, g and o then mask the result, with E XORed in
    // between.
    state.aA = ~state.E & state.ai;
    state.aA = state.ai ^ state.aA;
    state.aA = state.M & state.aA;
    state.aA = state.E ^ state.aA;
    state.aA = ~state.g & state.aA;
    state.aA = state.E ^ state.aA;
    state.aA = ~state.aA & state.o;
    // bR holds a & ~E, and bO = bR & ak feeds ao through ~bO & ac before bO itself is narrowed by
    // ac, so ao must be built first.
    state.bR = ~state.E & state.a;
    state.bO = state.bR & state.ak;
    state.ao = ~state.bO & state.ac;
    state.ao = state.am ^ state.ao;
    state.ao = state.M | state.ao;
    state.ao = state.bh ^ state.ao;
    state.bO = state.bO & state.ac;
    state.bO = state.aV ^ state.bO;
    state.aV = state.bR & state.ak;
    state.aV = state.aT ^ state.aV;
    state.bL = state.aV ^ state.bL;
    state.bL = state.M | state.bL;
    state.aV = state.bR & state.ak;
    state.aV = state.bR ^ state.aV;
    state.aV = state.aV & state.ac;
    state.aV = state.s ^ state.aV;
    state.bA = state.aV ^ state.bA;
    state.bA = state.U & state.bA;
    state.bA = state.ao ^ state.bA;
    // bA, built from aV, U and ao, is XORed into br, and the new br immediately shapes cf, ay and
    // bA; those three must follow the br update, and bA's old value is consumed by it before being
    // replaced.
    state.br = state.bA ^ state.br;
    state.cf = state.br | state.cf;
    state.ay = ~state.br & state.ay;
    state.bA = state.br | state.cb;
    state.ao = state.bR & state.ac;
    state.ao = state.bX ^ state.ao;
    state.ao = ~state.M & state.ao;
    state.ao = state.bO ^ state.ao;
    state.ao = ~state.U & state.ao;
    state.ao = state.bm ^ state.ao;
    // j is updated here and then split by bE: ao = bE & j and, a few steps on, ao = ~bE & j, so
    // with bE = 0b1100 and j = 0b1010 the two halves are 0b1000 and 0b0010. bl and aL mask each
    // half further.
    state.j = state.ao ^ state.j;
    state.ao = state.bE & state.j;
    state.bm = ~state.bl & state.ao;
    state.bO = ~state.bl & state.ao;
    state.bH = state.ao ^ state.bH;
    state.ao = ~state.bE & state.j;
    state.bX = ~state.bl & state.ao;
    state.bX = state.ao ^ state.bX;
    state.aV = state.ao ^ state.bl;
    state.s = state.aL & ~state.aV;
    state.aT = state.aL & state.aV;
    state.aT = state.bH ^ state.aT;
    state.ao = state.aL & state.ao;
    state.ao = state.bX ^ state.ao;
    // bX holds bE ^ j and is XORed into bV's stored value; bV then gates aL both ways, bh taking
    // aL & bV and am taking aL & ~bV.
    state.bX = state.bE ^ state.j;
    state.bH = ~state.aL & state.bX;
    state.bV = state.bV ^ state.bX;
    state.bh = state.aL & state.bV;
    state.am = state.aL & ~state.bV;
    state.am = state.j ^ state.am;
    // bu is bE without j: aw = bE | j and ~j & aw leave the bits set in bE but clear in j, e.g. bE
    // = 0b1100 and j = 0b1010 give aw = 0b1110 and bu = 0b0100.
    state.aw = state.bE | state.j;
    state.bu = ~state.j & state.aw;
    state.bN = state.aL | state.bu;
    state.bN = state.aV ^ state.bN;
    // ci absorbs bu, and bu is then reset from aL & ci; ci is narrowed to the same aL & ci
    // afterwards, so bu reads ci only after its XOR update and the two start equal before
    // diverging.
    state.ci = state.ci ^ state.bu;
    state.bu = state.aL & state.ci;
    state.bu = state.j ^ state.bu;
    state.ci = state.aL & state.ci;
    state.bm = state.aw ^ state.bm;
    state.ci = state.bm ^ state.ci;
    state.aI = state.aw ^ state.aI;
    state.aI = ~state.aL & state.aI;
    state.bm = ~state.bl & state.j;
    state.bm = state.bE ^ state.bm;
    state.bm = ~state.aL & state.bm;
    state.bm = state.bV ^ state.bm;
    // bV is recycled as ~j & bE after its accumulated value was read by bh, am and bm; bl then
    // masks it to feed bO and, with j, cc.
    state.bV = ~state.j & state.bE;
    state.bO = state.bV ^ state.bO;
    state.s = state.bO ^ state.s;
    state.bO = ~state.bl & state.bV;
    state.bO = state.aw ^ state.bO;
    state.bh = state.bO ^ state.bh;
    state.bH = state.bO ^ state.bH;
    state.bV = ~state.bl & state.bV;
    state.bV = state.j ^ state.bV;
    state.cc = state.bV ^ state.cc;
    state.bV = state.j ^ state.bl;
    state.bV = state.aL | state.bV;
    state.bV = state.bX ^ state.bV;
    // aQ, which still holds ~bW & ak, takes in bR, is masked by ac and XORed with aS, and the
    // result is folded into ap; aQ is then reused from bw and E.
    state.aQ = state.bR ^ state.aQ;
    state.aQ = state.ac & state.aQ;
    state.aQ = state.aS ^ state.aQ;
    state.ap = state.aQ ^ state.ap;
    state.aQ = state.bw ^ state.E;
    state.aQ = ~state.M & state.aQ;
    state.aQ = state.bw ^ state.aQ;
    state.aQ = state.g | state.aQ;
    state.bw = ~state.E & state.ai;
    state.an = state.bw ^ state.an;
    state.an = state.g | state.an;
    state.aS = state.bw & state.M;
    state.aS = state.ch ^ state.aS;
    state.aS = state.g | state.aS;
    state.aS = state.bw ^ state.aS;
    state.aS = state.o & state.aS;
    state.aS = state.bJ ^ state.aS;
    // aS, after H is XORed in, becomes the selector for a long run: combined with P, af and d it
    // sets fields such as bH, bw, ch, bB, bc and bZ, several of which (n, bB, au, bU) also XOR
    // into what they held.
    state.aS = state.aS ^ state.H;
    state.ci = ~state.aS & state.ci;
    state.ci = state.bH ^ state.ci;
    // bH first takes aS & ~P and then, after feeding bJ and n, is replaced by P | aS; bJ and n
    // therefore depend on the first form and later reads such as bw on the second.
    state.bH = ~state.P & state.aS;
    state.bJ = state.af & state.bH;
    state.bH = state.bH ^ state.af;
    state.n = state.bH ^ state.n;
    state.cc = state.cc | state.aS;
    state.bH = state.P | state.aS;
    state.bw = ~state.bH & state.af;
    state.bw = state.aS ^ state.bw;
    state.bw = state.bw & state.d;
    state.ch = state.af & state.bH;
    state.bR = state.af & ~state.bH;
    state.bX = ~state.bR & state.d;
    state.bX = state.by ^ state.bX;
    state.by = ~state.aS & state.bH;
    state.bO = state.bH ^ state.af;
    state.aw = state.d | state.bO;
    state.bB = state.bH ^ state.bB;
    state.bw = state.bB ^ state.bw;
    state.bB = state.P & state.aS;
    state.aV = state.d | state.bB;
    state.aW = state.bB ^ state.af;
    state.aW = state.aW ^ state.d;
    state.bI = ~state.bB & state.aS;
    state.bJ = state.bI ^ state.bJ;
    state.au = state.bI ^ state.au;
    state.au = state.d | state.au;
    state.au = state.af ^ state.au;
    state.bU = state.bI ^ state.bU;
    state.bI = ~state.bU & state.d;
    // bc = P ^ aS marks the bits where exactly one of the two is set; with P = 0b1100 and aS =
    // 0b1010 it is 0b0110. It feeds ch, bZ and bU before being reshaped by af and d.
    state.bc = state.P ^ state.aS;
    state.ch = state.bc ^ state.ch;
    state.ch = state.d | state.ch;
    state.bZ = state.af & state.bc;
    state.bZ = state.bB ^ state.bZ;
    state.bZ = ~state.d & state.bZ;
    state.bZ = state.bU ^ state.bZ;
    state.bU = state.af & state.bc;
    state.bU = state.by ^ state.bU;
    state.bU = ~state.bU & state.d;
    state.bc = ~state.bc & state.af;
    state.bc = state.bH ^ state.bc;
    state.bc = state.d | state.bc;
    state.bc = state.bR ^ state.bc;
    state.aB = state.aS ^ state.aB;
    state.ch = state.aB ^ state.ch;
    state.bx = state.aB ^ state.bx;
    state.bu = state.aS | state.bu;
    state.bu = state.ao ^ state.bu;
    state.ao = ~state.aS & state.d;
    state.ao = state.bJ ^ state.ao;
    state.s = ~state.aS & state.s;
    state.s = state.aT ^ state.s;
    state.am = ~state.aS & state.am;
    state.am = state.bV ^ state.am;
    state.bV = ~state.aS & state.af;
    state.bV = state.aS ^ state.bV;
    state.bU = state.bV ^ state.bU;
    state.bV = state.d | state.bV;
    state.bh = ~state.aS & state.bh;
    state.bh = state.bm ^ state.bh;
    state.aI = state.aS | state.aI;
    state.aI = state.bN ^ state.aI;
    // bN is built twice from E: first with ax and ah, feeding ah and at, then with be and ce; ah,
    // having taken the first bN masked by M, receives the second bN as well before g widens it.
    state.bN = ~state.E & state.ax;
    state.bN = state.ah ^ state.bN;
    state.ah = state.bN & state.M;
    state.at = state.bN ^ state.at;
    state.bN = ~state.E & state.be;
    state.bN = state.ce ^ state.bN;
    state.ah = state.bN ^ state.ah;
    state.ah = state.g | state.ah;
    // ax is narrowed from its stored value. ce is replaced by E ^ ak only after the bN step has
    // read its old value, so moving that write up would change bN.
    state.ax = ~state.E & state.ax;
    state.ax = state.be ^ state.ax;
    state.ax = state.ax & state.M;
    state.ce = state.E ^ state.ak;
    state.cg = state.ce ^ state.cg;
    state.bL = state.cg ^ state.bL;
    state.aJ = state.ce ^ state.aJ;
    state.bk = state.aJ ^ state.bk;
    state.bk = state.U & ~state.bk;
    state.bk = state.ap ^ state.bk;
    // l absorbs the combination of aJ, U and ap, after which bk is reused for (E | ai) ^ aO; aO's
    // old value is read here before aO is overwritten further down.
    state.l = state.bk ^ state.l;
    state.bk = state.E | state.ai;
    state.bk = state.aO ^ state.bk;
    state.ar = state.bk ^ state.ar;
    state.ax = state.bk ^ state.ax;
    state.ah = state.ax ^ state.ah;
    state.ax = state.E | state.ai;
    state.ax = state.w ^ state.ax;
    state.ax = ~state.M & state.ax;
    state.ax = state.g | state.ax;
    state.ax = state.ar ^ state.ax;
    state.ax = ~state.ax & state.o;
    state.ar = state.E | state.be;
    state.ar = state.M & state.ar;
    state.ar = state.bN ^ state.ar;
    state.aQ = state.ar ^ state.aQ;
    state.aA = state.aQ ^ state.aA;
    // D takes in the aQ and aA combination, and aA is immediately reused for T ^ D with the new D;
    // the later masks on D (aR, bj, bP, bd) see the updated value.
    state.D = state.aA ^ state.D;
    state.aA = state.T ^ state.D;
    state.aR = state.D | state.aR;
    state.aR = state.av ^ state.aR;
    state.av = ~state.br & state.aR;
    state.aR = ~state.aR & state.br;
    state.bj = ~state.D & state.bj;
    state.bj = state.bg ^ state.bj;
    state.av = state.bj ^ state.av;
    state.I = state.av ^ state.I;
    state.aR = state.bj ^ state.aR;
    state.bT = state.aR ^ state.bT;
    // bP follows the same split by br, with aH taking one side; after bd is XORed into each, aH
    // flows into ak and bP into aa.
    state.bP = ~state.D & state.bP;
    state.bP = state.aH ^ state.bP;
    state.aH = ~state.br & state.bP;
    state.bP = ~state.bP & state.br;
    // These masks carve D and T into regions: with D = 0b1100 and T = 0b1010, aR = ~D & T is
    // 0b0010, bg = D & T is 0b1000, aQ = ~bg & D reduces to D & ~T = 0b0100, and bN = (D | T) & ~D
    // is again 0b0010.
    state.aR = ~state.D & state.T;
    state.bj = ~state.L & state.aR;
    state.av = ~state.L & state.aR;
    state.bg = state.D & state.T;
    state.aQ = ~state.bg & state.D;
    state.ar = state.L | state.aQ;
    state.bN = state.D | state.T;
    state.bN = ~state.D & state.bN;
    state.bd = state.D | state.bd;
    state.bd = state.bq ^ state.bd;
    state.aH = state.bd ^ state.aH;
    state.ak = state.aH ^ state.ak;
    state.bP = state.bd ^ state.bP;
    state.aa = state.bP ^ state.aa;
    state.bP = ~state.T & state.D;
    // bs absorbs E and is then XORed into aq, which is masked by M and U and finally folded into
    // aj; aj then drives a block of masks with p, F, x and h.
    state.bs = state.E ^ state.bs;
    state.aq = state.bs ^ state.aq;
    state.aq = ~state.M & state.aq;
    state.aq = state.bW ^ state.aq;
    state.aq = state.U & state.aq;
    state.aq = state.bL ^ state.aq;
    state.aj = state.aq ^ state.aj;
    state.aq = state.F | state.aj;
    state.bL = ~state.aj & state.p;
    state.bW = ~state.aj & state.p;
    state.bs = state.aj & state.p;
    state.bs = ~state.bs & state.F;
    state.bD = state.aj ^ state.bD;
    // bd, aH and bq divide aj by x and p: with x = 0b1100, aj = 0b1010 and p = 0b0110, bd = ~x &
    // aj is 0b0010, aH = bd & p is 0b0010, and bq = ~bd & aj is 0b1000, the bits of aj that x also
    // has.
    state.bd = ~state.x & state.aj;
    state.aH = state.bd & state.p;
    state.bq = ~state.bd & state.aj;
    state.bk = ~state.bq & state.F;
    state.aO = ~state.bd & state.p;
    state.aO = state.bd ^ state.aO;
    state.ap = state.x & state.aj;
    state.aJ = state.ap ^ state.p;
    state.aq = state.aJ ^ state.aq;
    state.aJ = state.F & state.aJ;
    state.ce = state.aj & state.p;
    state.cg = ~state.aj & state.p;
    state.cg = state.F & state.cg;
    state.cg = state.bK ^ state.cg;
    state.cg = ~state.cg & state.h;
    state.bK = ~state.aj & state.p;
    state.bK = state.bd ^ state.bK;
    state.bd = state.aj & state.p;
    state.bd = state.ap ^ state.bd;
    state.bm = state.F & state.bd;
    // XORing bd with bd & ~F leaves bd & F; h then masks it and N widens it, and aT keeps this
    // value until it is folded with bJ into G.
    state.aT = state.bd & ~state.F;
    state.aT = state.bd ^ state.aT;
    state.aT = state.h & state.aT;
    state.aT = state.N | state.aT;
    state.bd = state.aj & state.p;
    state.bJ = ~state.aj & state.p;
    state.bJ = state.ap ^ state.bJ;
    state.bJ = state.F & state.bJ;
    state.bJ = state.bD ^ state.bJ;
    state.bJ = state.h & state.bJ;
    state.bD = state.x ^ state.aj;
    state.bd = state.bD ^ state.bd;
    state.bd = ~state.F & state.bd;
    state.bd = state.bK ^ state.bd;
    state.ap = ~state.bD & state.p;
    state.ap = state.F & state.ap;
    state.bL = state.bD ^ state.bL;
    state.bm = state.bL ^ state.bm;
    state.bm = state.h & state.bm;
    state.bm = state.aq ^ state.bm;
    state.aJ = state.bD ^ state.aJ;
    state.bG = state.aJ ^ state.bG;
    state.aJ = ~state.bg & state.aj;
    state.bD = state.x & ~state.aj;
    state.aq = ~state.bD & state.F;
    state.aq = state.bK ^ state.aq;
    state.aq = state.h & state.aq;
    state.bW = state.bD ^ state.bW;
    state.bK = ~state.bW & state.F;
    state.bK = state.bq ^ state.bK;
    state.aq = state.bK ^ state.aq;
    state.aq = ~state.N & state.aq;
    state.aq = state.bm ^ state.aq;
    // Y absorbs aq once N has cleared bits and bm, which itself carries the earlier aq, is XORed
    // in.
    state.Y = state.aq ^ state.Y;
    state.bW = ~state.bW & state.F;
    state.bW = state.aO ^ state.bW;
    state.cg = state.bW ^ state.cg;
    state.bW = state.bD | state.aj;
    state.ce = state.bW ^ state.ce;
    state.bs = state.ce ^ state.bs;
    state.bs = state.h & state.bs;
    state.bs = state.bk ^ state.bs;
    state.bs = state.bs | state.N;
    state.bs = state.bG ^ state.bs;
    // bs is masked by h, widened by N, XORed with bG and then with C, and is left in the state
    // with that value; it is read again later together with ai, g and cf.
    state.bs = state.bs ^ state.C;
    state.aH = state.bW ^ state.aH;
    state.ap = state.aH ^ state.ap;
    state.bJ = state.ap ^ state.bJ;
    state.bJ = ~state.N & state.bJ;
    state.bJ = state.cg ^ state.bJ;
    // ac absorbs bJ, and bJ is then restarted from p & bD; G then takes the combined aT and bJ.
    state.ac = state.bJ ^ state.ac;
    state.bJ = state.p & state.bD;
    state.bJ = state.bD ^ state.bJ;
    state.bJ = ~state.bJ & state.h;
    state.bJ = state.bd ^ state.bJ;
    state.aT = state.bJ ^ state.aT;
    state.G = state.aT ^ state.G;
    // be is narrowed from its stored value with E and ai, masked by M, widened by g and XORed with
    // at before flowing through ax into ad.
    state.be = ~state.E & state.be;
    state.be = state.ai ^ state.be;
    state.be = state.be & state.M;
    state.be = state.g | state.be;
    state.be = state.at ^ state.be;
    state.ax = state.be ^ state.ax;
    state.ad = state.ax ^ state.ad;
    // W keeps its bits outside ad, while aN is replaced by the bits of ad that old aN lacked; with
    // ad = 0b1100, W = 0b1010 and aN = 0b0110 that gives W = 0b0010 and aN = 0b1000.
    state.W = ~state.ad & state.W;
    state.aN = ~state.aN & state.ad;
    state.ax = state.E | state.ai;
    state.ax = state.M & ~state.ax;
    state.an = state.ax ^ state.an;
    state.an = state.o & state.an;
    state.an = state.ah ^ state.an;
    // Z absorbs an and bM absorbs Z; then f, B and br carve Z into many masks, e.g. an = f | Z, ax
    // = ~f & Z and cg = Z & f.
    state.Z = state.an ^ state.Z;
    state.bM = state.Z ^ state.bM;
    state.an = state.f | state.Z;
    state.ah = state.B | state.an;
    state.ah = state.br | state.ah;
    state.an = state.B | state.an;
    state.ax = ~state.f & state.Z;
    state.be = ~state.B & state.ax;
    state.at = ~state.br & state.ax;
    state.aT = state.ax ^ state.B;
    state.aT = state.aT ^ state.br;
    state.bJ = ~state.ax & state.Z;
    state.bd = state.br | state.bJ;
    state.bd = state.Z ^ state.bd;
    state.bD = state.bJ ^ state.B;
    state.bD = ~state.br & state.bD;
    state.bD = state.cb ^ state.bD;
    state.an = state.bJ ^ state.an;
    state.an = ~state.br & state.an;
    state.an = state.Z ^ state.an;
    state.bJ = ~state.B & state.ax;
    state.cb = state.B | state.ax;
    state.ay = state.cb ^ state.ay;
    state.cb = ~state.B & state.Z;
    state.cg = state.Z & state.f;
    // ap = f ^ Z holds the bits where exactly one of f and Z is set, and fields such as aH, cg, bG
    // and bJ read it, mostly after masking with B.
    state.ap = state.f ^ state.Z;
    state.aH = ~state.B & state.ap;
    state.aH = state.cg ^ state.aH;
    state.cf = state.aH ^ state.cf;
    state.aH = ~state.B & state.ap;
    state.aH = state.ax ^ state.aH;
    state.cb = state.ap ^ state.cb;
    state.cb = state.br | state.cb;
    // ax is reused as ~Z & f, the reverse of its earlier ~f & Z; with Z = 0b1100 and f = 0b1010
    // the earlier form is 0b0100 and this one 0b0010.
    state.ax = ~state.Z & state.f;
    state.cg = state.B | state.ax;
    state.cg = state.ap ^ state.cg;
    state.cb = state.cg ^ state.cb;
    state.cg = state.B | state.ax;
    state.cg = state.f ^ state.cg;
    state.bW = state.br | state.cg;
    state.at = state.cg ^ state.at;
    state.cg = state.ax | state.Z;
    state.bG = ~state.B & state.cg;
    state.bA = state.bG ^ state.bA;
    state.ah = state.bG ^ state.ah;
    state.bG = ~state.B & state.cg;
    state.bG = state.Z ^ state.bG;
    state.bW = state.bG ^ state.bW;
    state.bG = ~state.B & state.cg;
    state.bG = state.ap ^ state.bG;
    state.bG = state.br | state.bG;
    state.bJ = state.cg ^ state.bJ;
    state.bG = state.bJ ^ state.bG;
    state.bJ = ~state.B & state.ax;
    state.bJ = state.ap ^ state.bJ;
    state.bJ = state.br | state.bJ;
    state.bJ = state.bM ^ state.bJ;
    state.be = state.ax ^ state.be;
    state.be = state.be ^ state.br;
    // This chain reads r, z, H, al and aZ before each is reassigned a few steps later, so it must
    // precede those writes; its result is XORed into m.
    state.b = ~state.b & state.r;
    state.z = ~state.z & state.b;
    state.z = ~state.z & state.H;
    state.aC = state.z ^ state.aC;
    state.aC = state.aC | state.al;
    state.aC = state.aZ ^ state.aC;
    // m, e, u, bi, bQ and K then combine into b, z, H, r, as and aZ; b is rebuilt several times
    // here, each time from m and one other field, so each use of b reads its most recent form.
    state.m = state.aC ^ state.m;
    state.aC = ~state.aX & state.m;
    state.aC = ~state.K & state.aC;
    state.aZ = state.e & state.m;
    state.aZ = state.u ^ state.aZ;
    state.z = state.e ^ state.m;
    state.H = ~state.bi & state.m;
    state.H = state.bi ^ state.H;
    state.H = state.H | state.K;
    state.b = state.e & state.m;
    state.b = state.as ^ state.b;
    state.as = ~state.bQ & state.m;
    state.as = state.bi ^ state.as;
    state.r = state.as | state.K;
    state.r = state.z ^ state.r;
    state.as = state.as | state.K;
    state.as = state.b ^ state.as;
    state.as = state.C | state.as;
    state.b = ~state.u & state.m;
    state.b = state.aU ^ state.b;
    state.H = state.b ^ state.H;
    state.ba = state.ba & state.m;
    state.ba = state.K | state.ba;
    state.b = ~state.e & state.m;
    state.b = state.bQ ^ state.b;
    state.ba = state.b ^ state.ba;
    state.as = state.ba ^ state.as;
    state.bz = ~state.bz & state.m;
    state.bz = state.aX ^ state.bz;
    state.aC = state.bz ^ state.aC;
    state.bz = ~state.bQ & state.m;
    state.bz = ~state.K & state.bz;
    state.bz = state.aZ ^ state.bz;
    state.bz = ~state.C & state.bz;
    state.bz = state.r ^ state.bz;
    // bQ is read as a mask at two earlier steps before this narrows it to bQ & m; moving this line
    // up would change as and bz.
    state.bQ = state.bQ & state.m;
    state.bQ = state.bi ^ state.bQ;
    state.az = state.bQ ^ state.az;
    state.az = state.C | state.az;
    state.az = state.H ^ state.az;
    // H is XORed into al, and al then joins F, N and ad in many of the masks below; H itself is
    // reused as scratch at once.
    state.H = ~state.az & state.ag;
    state.H = state.as ^ state.H;
    state.al = state.H ^ state.al;
    state.H = ~state.al & state.F;
    state.bi = ~state.H & state.N;
    state.r = state.H ^ state.N;
    state.r = ~state.ad & state.r;
    state.aZ = state.N & state.H;
    state.aZ = ~state.ad & state.aZ;
    state.aZ = state.H ^ state.aZ;
    state.aX = ~state.H & state.F;
    state.ba = ~state.aX & state.N;
    state.ba = state.aX ^ state.ba;
    state.aX = ~state.aX & state.N;
    state.aX = state.ad | state.aX;
    state.b = ~state.H & state.N;
    // aU = al ^ F; with al = 0b1100 and F = 0b1010 it is 0b0110. z and bM both take N & aU, and aU
    // is later reused as scratch that ends in W.
    state.aU = state.al ^ state.F;
    state.z = state.N & state.aU;
    state.z = state.H ^ state.z;
    state.bM = state.N & state.aU;
    state.ap = state.aU ^ state.N;
    state.ap = ~state.ad & state.ap;
    state.bi = state.aU ^ state.bi;
    state.aX = state.bi ^ state.aX;
    state.aU = ~state.aU & state.N;
    state.aU = state.H ^ state.aU;
    // W absorbs aU and is restricted to V, then picks up r, and its result feeds bu before W is
    // reused as ~E & ai.
    state.W = state.aU ^ state.W;
    state.W = ~state.W & state.V;
    state.aU = state.al & state.F;
    state.aU = state.N & state.aU;
    state.aU = state.F ^ state.aU;
    state.aU = state.ad | state.aU;
    state.H = ~state.al & state.N;
    state.aU = state.H ^ state.aU;
    state.bu = state.al & ~state.bu;
    state.bu = state.am ^ state.bu;
    // m takes a second XOR here; the masks built from m above use the value it had after its first
    // update.
    state.m = state.bu ^ state.m;
    state.ci = state.ci & ~state.al;
    state.ci = state.aI ^ state.ci;
    // E takes its second update here, after the earlier masks on E were built; the masks on E that
    // follow see the new value.
    state.E = state.ci ^ state.E;
    state.ci = state.al | state.F;
    state.bo = state.ci ^ state.bo;
    state.bu = ~state.bo & state.ad;
    state.bu = state.ba ^ state.bu;
    state.bu = ~state.bu & state.V;
    state.bo = state.ad | state.bo;
    state.am = ~state.ci & state.ad;
    state.am = state.bi ^ state.am;
    state.am = state.V & state.am;
    state.bi = state.N & state.al;
    state.bh = state.al & ~state.bh;
    state.bh = state.aI ^ state.bh;
    // A absorbs bh and is then combined with I: with I = 0b1100 and A = 0b1010, aI = 0b0110, H =
    // 0b1000, cg = 0b0100, ce = 0b0010, and both bk = cg | A and aO = I | A give 0b1110.
    state.A = state.bh ^ state.A;
    state.bh = state.Y & state.A;
    state.aI = state.I ^ state.A;
    state.H = state.I & state.A;
    state.cg = state.I & ~state.A;
    state.bk = state.cg | state.A;
    state.ce = ~state.I & state.A;
    state.aO = state.I | state.A;
    state.aq = ~state.al & state.N;
    state.aq = state.al ^ state.aq;
    state.bm = ~state.ad & state.aq;
    state.cc = state.al & state.cc;
    state.cc = state.s ^ state.cc;
    // O absorbs cc once cc has been narrowed by al and XORed with s.
    state.O = state.cc ^ state.O;
    state.bt = state.al ^ state.bt;
    state.aN = state.bt ^ state.aN;
    state.ap = state.bt ^ state.ap;
    state.ap = state.V & state.ap;
    state.ap = state.aN ^ state.ap;
    // aN is replaced by al & ~F and is XORed into bM, bv, bi and b, so each of those steps must
    // see this form before aN is widened by F.
    state.aN = ~state.F & state.al;
    state.bM = state.aN ^ state.bM;
    state.r = state.bM ^ state.r;
    state.W = state.r ^ state.W;
    state.bv = state.aN ^ state.bv;
    state.bv = ~state.ad & state.bv;
    state.bv = state.z ^ state.bv;
    state.bv = state.V & state.bv;
    state.bv = state.aZ ^ state.bv;
    state.bv = state.aL | state.bv;
    state.bi = state.aN ^ state.bi;
    state.bi = ~state.bi & state.V;
    state.bi = state.aX ^ state.bi;
    state.bv = state.bi ^ state.bv;
    // i absorbs bv, which combined aN, ad, z, V, aZ, aL and bi; bv is then rebuilt from N and aN
    // for bu.
    state.i = state.bv ^ state.i;
    state.bv = state.N & state.aN;
    state.bv = state.aN ^ state.bv;
    state.bv = ~state.ad & state.bv;
    state.bv = state.ci ^ state.bv;
    state.bu = state.bv ^ state.bu;
    state.bu = ~state.aL & state.bu;
    state.bu = state.W ^ state.bu;
    state.bu = state.bu ^ state.ag;
    state.b = state.aN ^ state.b;
    state.bm = state.b ^ state.bm;
    state.am = state.bm ^ state.am;
    state.aN = state.F | state.aN;
    state.bm = state.aN ^ state.N;
    state.bm = ~state.ad & state.bm;
    state.bm = state.aq ^ state.bm;
    state.bm = ~state.bm & state.V;
    state.bm = state.aU ^ state.bm;
    state.bm = state.aL | state.bm;
    state.bm = state.ap ^ state.bm;
    // ai absorbs bm and is then paired with E: bm = (E | ai) ^ ai reduces to E & ~ai, so with E =
    // 0b1100 and ai = 0b1010 it is 0b0100, while ap, aq and W each take ~E & ai = 0b0010.
    state.ai = state.bm ^ state.ai;
    state.bm = state.E | state.ai;
    state.bm = state.ai ^ state.bm;
    state.ap = ~state.E & state.ai;
    state.aU = ~state.bs & state.ai;
    state.aq = ~state.E & state.ai;
    state.b = state.E | state.ai;
    state.W = ~state.E & state.ai;
    state.aN = state.N & state.aN;
    state.aN = state.ci ^ state.aN;
    state.bo = state.aN ^ state.bo;
    state.bo = state.V & state.bo;
    state.aN = state.ad | state.aN;
    state.aN = state.ba ^ state.aN;
    state.bo = state.aN ^ state.bo;
    state.bo = ~state.aL & state.bo;
    state.bo = state.am ^ state.bo;
    // k absorbs bo, which gathered aN, V, aL and am; k is then read as a mask in the c and bb
    // steps below.
    state.k = state.bo ^ state.k;
    state.az = ~state.ag & state.az;
    state.az = state.as ^ state.az;
    // ab absorbs az, and then D, T, L, bg and aA carve it into masks; bg still holds D & T from
    // above, so as = ab & bg selects bits set in all three.
    state.ab = state.az ^ state.ab;
    state.az = state.D ^ state.ab;
    state.az = ~state.L & state.az;
    state.as = state.ab & state.bg;
    state.as = ~state.L & state.as;
    state.bo = state.bP & state.ab;
    state.bo = state.aA ^ state.bo;
    state.bo = ~state.L & state.bo;
    state.am = state.aA & state.ab;
    state.am = state.aA ^ state.am;
    state.aN = ~state.D & state.ab;
    state.aN = state.aN & state.L;
    state.ba = ~state.T & state.ab;
    state.bj = state.ba ^ state.bj;
    state.bj = state.aj & state.bj;
    state.ba = ~state.T & state.ab;
    state.ba = state.aQ ^ state.ba;
    state.bo = state.ba ^ state.bo;
    state.bj = state.bo ^ state.bj;
    state.bj = state.bj | state.h;
    state.bo = state.aR ^ state.ab;
    state.bo = state.bo ^ state.L;
    state.ba = ~state.D & state.ab;
    state.ba = state.D ^ state.ba;
    state.ci = ~state.L & state.ba;
    state.ci = state.aA ^ state.ci;
    state.ba = state.L | state.ba;
    state.ba = state.ab ^ state.ba;
    state.ba = state.aj & state.ba;
    state.ba = state.ci ^ state.ba;
    state.bj = state.ba ^ state.bj;
    // c absorbs bj, and bT splits it: bj, ba and bv each take c & ~bT, and bv then XORs c back in,
    // which leaves c & bT.
    state.c = state.bj ^ state.c;
    state.bj = state.c & ~state.bT;
    state.ba = state.c & ~state.bT;
    state.ci = state.cg & state.c;
    state.ci = state.k | state.ci;
    state.bv = state.c & ~state.bT;
    state.bv = state.c ^ state.bv;
    state.bi = state.aI & ~state.c;
    state.aX = state.c & ~state.ce;
    state.aX = ~state.k & state.aX;
    state.aZ = ~state.D & state.ab;
    state.aZ = state.bg ^ state.aZ;
    state.av = state.aZ ^ state.av;
    state.av = state.aj & state.av;
    state.aZ = state.bg & state.ab;
    state.aZ = state.aA ^ state.aZ;
    state.z = state.T & state.ab;
    state.aN = state.z ^ state.aN;
    state.aN = state.aj & state.aN;
    state.aN = state.as ^ state.aN;
    state.aN = state.h | state.aN;
    state.z = state.L | state.z;
    state.z = state.am ^ state.z;
    state.av = state.z ^ state.av;
    state.aR = state.aR & state.ab;
    state.aR = state.D ^ state.aR;
    state.ar = state.aR ^ state.ar;
    state.ar = state.aj & ~state.ar;
    state.bP = state.bP ^ state.ab;
    state.aR = ~state.bg & state.ab;
    state.aR = state.bN ^ state.aR;
    state.aR = state.L & ~state.aR;
    state.aR = state.aZ ^ state.aR;
    state.aJ = state.aR ^ state.aJ;
    state.aN = state.aJ ^ state.aN;
    // e absorbs aN, after which A and Y carve it: bN = ~A & e and z = e & ~bN reduce to e & ~A and
    // e & A, so with e = 0b1100 and A = 0b1010 they are 0b0100 and 0b1000.
    state.e = state.aN ^ state.e;
    state.aN = state.m & state.e;
    state.aJ = state.A & state.e;
    state.aR = state.Y & state.aJ;
    state.bh = state.aJ ^ state.bh;
    state.bN = ~state.A & state.e;
    state.z = state.e & ~state.bN;
    state.am = state.Y & ~state.z;
    state.as = state.Y & ~state.bN;
    state.r = state.Y & state.bN;
    state.bM = state.bN & state.Y;
    state.bt = state.bN & state.Y;
    state.bt = state.A ^ state.bt;
    state.aR = state.bN ^ state.aR;
    state.cc = state.bN & state.Y;
    state.bN = state.Y & ~state.bN;
    state.bN = state.A ^ state.bN;
    state.s = ~state.e & state.Y;
    state.s = state.e ^ state.s;
    state.bK = state.e ^ state.A;
    state.as = state.bK ^ state.as;
    state.bq = ~state.bK & state.Y;
    state.bq = state.aJ ^ state.bq;
    state.aJ = state.Y & state.bK;
    state.aJ = state.z ^ state.aJ;
    state.z = state.A | state.e;
    state.cc = state.z ^ state.cc;
    state.am = state.z ^ state.am;
    state.bL = ~state.e & state.Y;
    state.bL = state.bK ^ state.bL;
    state.aB = ~state.e & state.Y;
    state.aB = state.z ^ state.aB;
    state.z = state.A & ~state.e;
    state.bR = state.z & state.Y;
    state.bM = state.z ^ state.bM;
    state.bH = state.z | state.e;
    state.by = state.bH & state.Y;
    state.by = state.bK ^ state.by;
    state.bB = state.bH & state.Y;
    state.bB = state.A ^ state.bB;
    state.bY = ~state.aQ & state.ab;
    state.bY = state.aA ^ state.bY;
    state.bY = state.L | state.bY;
    state.bY = state.aZ ^ state.bY;
    state.ar = state.bY ^ state.ar;
    state.ar = state.ar & ~state.h;
    state.ar = state.av ^ state.ar;
    // q absorbs ar and is paired with G: with q = 0b1100 and G = 0b1010, q & ~G = 0b0100, so ar
    // ends as G | q = 0b1110, bY = 0b0110 and aZ = 0b1000.
    state.q = state.ar ^ state.q;
    state.ar = state.q & ~state.G;
    state.ar = state.G ^ state.ar;
    state.av = state.q & ~state.G;
    state.bY = state.G ^ state.q;
    state.aZ = state.q & state.G;
    // aQ still holds D & ~T from above, since nothing rewrote it in between; it is narrowed here
    // and ends up in az, which flows into w.
    state.aQ = ~state.aQ & state.ab;
    state.aQ = state.bg ^ state.aQ;
    state.az = state.aQ ^ state.az;
    state.aQ = ~state.az & state.aj;
    state.aQ = state.bo ^ state.aQ;
    state.az = state.aj & state.az;
    state.bo = state.T ^ state.ab;
    state.bo = ~state.L & state.bo;
    state.bo = state.bP ^ state.bo;
    state.az = state.bo ^ state.az;
    state.az = ~state.h & state.az;
    state.az = state.aQ ^ state.az;
    // w absorbs az and is then paired with ai and E; aE = w ^ ai, and az is reused as w & ~ai,
    // which feeds bg, ae, bp and a final az.
    state.w = state.az ^ state.w;
    state.az = state.ai | state.w;
    state.W = state.az ^ state.W;
    state.aQ = state.az & ~state.ai;
    state.aQ = state.E | state.aQ;
    state.bo = state.w & state.ai;
    state.bP = state.E | state.bo;
    state.bP = state.az ^ state.bP;
    state.bg = state.E | state.bo;
    state.aA = ~state.bo & state.ai;
    state.bC = state.aA ^ state.E;
    state.aq = state.w ^ state.aq;
    state.aE = state.w ^ state.ai;
    state.aD = state.E | state.aE;
    state.aD = state.bo ^ state.aD;
    state.aY = state.aE & ~state.E;
    state.aY = state.az ^ state.aY;
    state.az = state.w & ~state.ai;
    state.bg = state.az ^ state.bg;
    state.ae = state.az & ~state.E;
    state.ae = state.ai ^ state.ae;
    state.bp = state.az & ~state.E;
    state.az = state.az & ~state.E;
    state.az = state.aE ^ state.az;
    // aK combines bQ, C and aC and then gates ag to form aC again, which is XORed into X; X then
    // widens bI, au, bU, aw and bZ and narrows bO, n and bV.
    state.aK = state.bQ ^ state.aK;
    state.aK = state.C | state.aK;
    state.aK = state.aC ^ state.aK;
    state.aC = ~state.aK & state.ag;
    state.aC = state.bz ^ state.aC;
    state.X = state.aC ^ state.X;
    state.bI = state.X | state.bI;
    state.bI = state.aV ^ state.bI;
    state.bI = state.bE | state.bI;
    state.au = state.X | state.au;
    state.au = state.bx ^ state.au;
    state.bU = state.X | state.bU;
    state.bU = state.ao ^ state.bU;
    state.bU = ~state.bE & state.bU;
    state.bO = ~state.X & state.bO;
    state.bO = state.aW ^ state.bO;
    state.aw = state.X | state.aw;
    state.aw = state.bc ^ state.aw;
    state.aw = state.bE | state.aw;
    state.aw = state.bO ^ state.aw;
    // o absorbs aw, and the new o masks E and b for aw and bO.
    state.o = state.aw ^ state.o;
    state.aw = state.o | state.E;
    state.bO = ~state.o & state.b;
    state.bZ = state.X | state.bZ;
    state.bZ = state.ch ^ state.bZ;
    state.bI = state.bZ ^ state.bI;
    // a absorbs bI and then splits ac: several fields take ~a & ac and others a & ac; bc and aW
    // start equal before aW is inverted and ANDed with E.
    state.a = state.bI ^ state.a;
    state.bI = state.G & ~state.a;
    state.bI = ~state.bI & state.i;
    state.bZ = ~state.a & state.ac;
    state.ch = ~state.a & state.ac;
    state.bc = state.a & state.ac;
    state.aW = state.a & state.ac;
    state.aW = ~state.aW & state.E;
    state.ao = ~state.a & state.ac;
    state.av = state.a & state.av;
    state.bY = state.bY & ~state.a;
    state.bx = ~state.a & state.ac;
    state.bx = state.E & state.bx;
    state.aV = ~state.a & state.ac;
    state.n = ~state.X & state.n;
    state.n = state.bX ^ state.n;
    state.n = state.bE | state.n;
    state.n = state.au ^ state.n;
    // K absorbs n, which was built from X, bX, bE and au.
    state.K = state.n ^ state.K;
    state.bV = ~state.X & state.bV;
    state.bV = state.bw ^ state.bV;
    state.bU = state.bV ^ state.bU;
    // bb absorbs bU and is then combined with ce, c, I, aO, aI, A and k into many masks; aO and bk
    // both still hold I | A from above, so bb & bk and ~aO & bb use that same union.
    state.bb = state.bU ^ state.bb;
    state.bU = state.bb & state.ce;
    state.bU = ~state.c & state.bU;
    state.bV = state.ce ^ state.bb;
    state.bV = state.c | state.bV;
    state.bw = state.bb & state.I;
    state.bw = state.H ^ state.bw;
    state.H = state.bw & ~state.c;
    state.n = state.bb & state.bk;
    state.n = state.c | state.n;
    state.au = state.bb & ~state.aO;
    state.au = state.aI ^ state.au;
    state.bi = state.au ^ state.bi;
    state.bi = ~state.k & state.bi;
    state.bi = state.bU ^ state.bi;
    state.bU = ~state.I & state.bb;
    state.bU = state.aI ^ state.bU;
    state.n = state.bU ^ state.n;
    state.bU = state.bb & state.I;
    state.bU = state.I ^ state.bU;
    state.bU = state.c | state.bU;
    state.cg = state.bb & state.cg;
    state.bV = state.cg ^ state.bV;
    state.bV = state.bV | state.k;
    state.cg = state.bb & state.I;
    state.cg = state.ce ^ state.cg;
    state.cg = ~state.c & state.cg;
    state.cg = state.bw ^ state.cg;
    state.cg = ~state.k & state.cg;
    state.cg = state.n ^ state.cg;
    state.n = state.c | state.bb;
    state.n = state.k & state.n;
    state.bw = ~state.aI & state.bb;
    state.bw = state.I ^ state.bw;
    state.bX = state.c | state.bw;
    state.aC = ~state.I & state.bb;
    state.aC = state.c | state.aC;
    state.aC = state.bw ^ state.aC;
    state.aO = ~state.aO & state.bb;
    state.aO = state.ce ^ state.aO;
    state.bw = state.bb & state.ce;
    state.bw = state.A ^ state.bw;
    state.bw = state.c | state.bw;
    state.bw = state.au ^ state.bw;
    state.aX = state.bw ^ state.aX;
    state.bw = ~state.A & state.bb;
    state.bw = state.aI ^ state.bw;
    state.bU = state.bw ^ state.bU;
    state.n = state.bU ^ state.n;
    state.bU = state.k | state.bU;
    state.bU = state.aC ^ state.bU;
    state.H = state.bw ^ state.H;
    state.H = state.H | state.k;
    state.H = state.aO ^ state.H;
    state.aO = ~state.ce & state.bb;
    state.aO = state.I ^ state.aO;
    state.aO = ~state.c & state.aO;
    state.bV = state.aO ^ state.bV;
    state.bk = state.bb & state.bk;
    state.bk = state.ce ^ state.bk;
    state.bX = state.bk ^ state.bX;
    state.ci = state.bX ^ state.ci;
    // ag is replaced by aK & ~ag and XORed with bz, and the result is folded into J; J then drives
    // masks with t, B, af, d and R.
    state.ag = ~state.ag & state.aK;
    state.ag = state.bz ^ state.ag;
    state.J = state.ag ^ state.J;
    state.cf = state.J | state.cf;
    state.cf = state.bD ^ state.cf;
    state.cf = state.cf & state.R;
    state.an = state.an & ~state.J;
    state.an = state.be ^ state.an;
    state.ax = state.J | state.ax;
    state.ax = state.aT ^ state.ax;
    // aT = t & ~J and be = ~aT & t reduce to t & ~J and t & J: with t = 0b1100 and J = 0b1010 they
    // are 0b0100 and 0b1000.
    state.aT = state.t & ~state.J;
    state.be = ~state.aT & state.t;
    state.bD = state.d | state.be;
    state.ag = state.B | state.be;
    state.be = state.B | state.be;
    state.be = state.af & state.be;
    state.bz = ~state.B & state.aT;
    state.bz = state.aT ^ state.bz;
    state.bz = state.af & state.bz;
    state.cb = ~state.J & state.cb;
    state.cb = state.bW ^ state.cb;
    state.cf = state.cb ^ state.cf;
    // g absorbs cf, and cf is then reused as (g | bs) ^ bs, which is g & ~bs; with g = 0b1100 and
    // bs = 0b1010 that is 0b0100.
    state.g = state.cf ^ state.g;
    state.cf = state.g | state.bs;
    state.cf = state.bs ^ state.cf;
    state.cb = state.cf & state.ai;
    state.cf = state.cf & state.ai;
    state.bW = ~state.g & state.ai;
    state.bW = state.aa & ~state.bW;
    state.aK = state.g | state.bs;
    state.bX = state.aK & ~state.ai;
    state.aK = state.ai | state.aK;
    state.bk = state.J ^ state.B;
    state.bk = state.af & state.bk;
    state.ce = ~state.B & state.J;
    state.ce = state.t ^ state.ce;
    state.ce = state.af & ~state.ce;
    state.ce = state.t ^ state.ce;
    state.ce = state.d | state.ce;
    state.ce = state.bz ^ state.ce;
    state.ce = ~state.l & state.ce;
    state.bA = state.J | state.bA;
    state.bA = state.ah ^ state.bA;
    state.bA = ~state.bA & state.R;
    state.bA = state.an ^ state.bA;
    // bF absorbs bA, and the new bF gates bV, aX, bi, H and bv; bV, aX and bi are then folded into
    // N, T and bE, and R is XORed into H.
    state.bF = state.bA ^ state.bF;
    state.bV = ~state.bF & state.bV;
    state.bV = state.n ^ state.bV;
    state.N = state.bV ^ state.N;
    state.aX = ~state.bF & state.aX;
    state.aX = state.ci ^ state.aX;
    state.T = state.aX ^ state.T;
    state.aX = state.c & ~state.bF;
    state.bi = state.bF | state.bi;
    state.bi = state.cg ^ state.bi;
    state.bE = state.bi ^ state.bE;
    state.H = state.bF | state.H;
    state.H = state.bU ^ state.H;
    state.H = state.H ^ state.R;
    state.bv = ~state.bF & state.bv;
    state.ay = state.J | state.ay;
    state.ay = state.bd ^ state.ay;
    state.ay = state.ay & state.R;
    // bd = J ^ t is XORed into cd, and bi = J & ~t feeds cg, aP, ag and the B-masked ci and bV.
    state.bd = state.J ^ state.t;
    state.cd = state.bd ^ state.cd;
    state.bU = state.cd ^ state.af;
    state.cd = state.af | state.cd;
    state.bi = state.J & ~state.t;
    state.cg = state.bi ^ state.B;
    state.cg = state.cg ^ state.af;
    state.aP = state.bi ^ state.aP;
    state.be = state.aP ^ state.be;
    state.be = ~state.d & state.be;
    state.ci = state.bi & ~state.B;
    state.bV = state.bi & ~state.B;
    state.bV = state.aT ^ state.bV;
    state.ag = state.bi ^ state.ag;
    state.n = ~state.ag & state.af;
    state.n = state.bV ^ state.n;
    state.be = state.n ^ state.be;
    state.ag = state.af & state.ag;
    state.n = state.J & ~state.B;
    state.n = state.aT ^ state.n;
    state.bk = state.n ^ state.bk;
    state.bk = ~state.d & state.bk;
    state.n = state.J & ~state.B;
    state.n = state.af & ~state.n;
    state.bV = state.B | state.J;
    state.bV = state.aT ^ state.bV;
    // bA is left holding this value when the method returns; the next call's first write to bA
    // does not read it.
    state.bA = state.bV | state.af;
  }
}

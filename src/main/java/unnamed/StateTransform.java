/*
 * Runs one fixed sequence of bitwise AND, AND-NOT, OR and XOR assignments over the fields of a
 * single shared zzbn object, which the instance keeps from construction. Each call reads fields
 * and builds intermediate values in fields that are reused as scratch. It folds results back into
 * other fields by XORing them with their previous value, so the object's state after a call
 * depends on its state before it, and the next call starts from there. Later statements read
 * fields that earlier ones overwrite, so the result holds only for this exact order. There are no
 * shifts, additions or comparisons, so each bit position of every field is computed only from the
 * same bit position of the other fields.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbn;

/**
 * Has no state of its own apart from the reference to the shared object, so every effect of a call
 * lands in that object. No locking is done here, so the caller decides the order of calls on one
 * object.
 */
public final class StateTransform implements BlockTransform
{
    /**
     * The object whose fields are both read and written in place; nothing is copied, so all
     * changes are visible through this reference and any other after transform returns. Every
     * field used with the ~ operator must be an integral type of int width or wider, because the
     * results are assigned back without casts.
     */
    private final zzbn state;

    /**
     * Private, so only code inside this class can create instances. The object is stored without a
     * null check, so a null reference fails with a NullPointerException at the first field access
     * in transform.
     */
    private StateTransform(zzbn state)
    {
        this.state = state;
    }

    // Applies a fixed round of bitwise mixing to the shared state fields; the byte arrays are not read.
    @Override
    public void transform(byte[] input, byte[] output)
    {
        // D & ~T keeps the bits set in D and clear in T. For D=0b1100 and T=0b1010 that is 0b0100,
        // which the next step XORs into bT.
        state.bo = state.D & ~state.T;
        state.bT = state.bo ^ state.bT;
        // bo can be reused at once because its AND-NOT value has already been absorbed into bT.
        // The value left after the next step, aZ ^ (ab | T), is the one read later when bo is
        // combined with L.
        state.bo = state.ab | state.T;
        state.bo = state.aZ ^ state.bo;

        // aK starts as T ^ D. The AND-NOT with ab reads it here, and later it is widened by L,
        // mixed with bz and masked by h.
        state.aK = state.T ^ state.D;
        state.bL = state.aK ^ state.ab;

        state.az = state.aK & ~state.ab;
        // bJ = T & D; for D=0b1100 and T=0b1010 that is 0b1000. Several following values derive
        // from it, including ba, bi, cd, ci and bz.
        state.bJ = state.T & state.D;
        // The next two steps compute bJ ^ (bJ & ~ab), which is bJ & ab. With bJ=0b0110 and
        // ab=0b0011, bJ & ~ab is 0b0100 and the XOR leaves 0b0010.
        state.bK = state.bJ & ~state.ab;
        state.bK = state.bJ ^ state.bK;
        // cd and bi both start from ab | bJ. cd is XORed with aZ at once, while bi keeps the plain
        // OR until L is merged in later.
        state.cd = state.ab | state.bJ;
        state.cd = state.aZ ^ state.cd;

        state.bi = state.ab | state.bJ;

        // Since bJ is T & D, D & ~bJ equals D & ~T. With D=0b1100 and T=0b1010, bJ=0b1000 and
        // ba=0b0100.
        state.ba = state.D & ~state.bJ;
        state.ap = state.ab | state.ba;
        state.ap = state.aZ ^ state.ap;

        // ci and bz share the term bJ & ~ab, but each is then XORed with a different field, T and
        // D respectively.
        state.ci = state.bJ & ~state.ab;
        state.ci = state.T ^ state.ci;
        state.bz = state.bJ & ~state.ab;
        state.bz = state.D ^ state.bz;

        state.aE = state.aE & ~state.I;
        state.aE = state.aV ^ state.aE;

        // au likewise starts from the value it held when the previous call returned and is then
        // narrowed by Y before being folded into h.
        state.au = state.I | state.au;
        state.au = state.aW ^ state.au;
        state.au = state.Y & ~state.au;
        state.au = state.aE ^ state.au;
        // h absorbs this round's value by XOR with itself. The AND-NOT and AND steps with h that
        // follow use this new h.
        state.h = state.au ^ state.h;

        // au is reused as scratch here, since its previous value has already been consumed by h.
        state.au = state.A & state.I;
        state.au = state.c ^ state.au;
        // These four XORs chain, so z ends up as old z ^ aH ^ av ^ bD ^ (c ^ (A & I)). Each of aH,
        // av and bD also keeps its own partial sum.
        state.bD = state.au ^ state.bD;
        state.av = state.bD ^ state.av;
        state.aH = state.av ^ state.aH;
        state.z = state.aH ^ state.z;

        // This reads z as just updated. r & ~z for r=0b1010 and z=0b1100 is 0b0010.
        state.aH = state.r & ~state.z;

        state.av = state.z | state.r;

        // z | r followed by XOR with r leaves z & ~r. For z=0b1100 and r=0b1010, the OR gives
        // 0b1110 and the XOR gives 0b0100. The result is then masked by H and by ~j.
        state.bD = state.z | state.r;
        state.bD = state.r ^ state.bD;
        state.bD = state.H & ~state.bD;
        state.bD = state.bD & ~state.j;

        state.bc = state.z | state.bc;

        // bn is narrowed by the current I, which is still the value from before this call's update
        // of I, and then XORed with bZ.
        state.bn = state.bn & ~state.I;
        state.bn = state.bZ ^ state.bn;
        state.bC = state.bn ^ state.bC;
        // af takes this round's value here. Every following step that mentions af, such as the AND
        // with P, reads the updated value.
        state.af = state.bC ^ state.af;
        state.bC = state.af & state.P;
        state.bR = state.bC ^ state.bR;
        state.bR = state.bR | state.d;
        state.bR = state.af ^ state.bR;
        // bn is rebuilt from bC. The value it held from the start of this call has already gone
        // into bC and af, so nothing still needed is lost.
        state.bn = state.H & state.bC;
        state.bn = state.bC ^ state.bn;
        state.aY = state.bn ^ state.aY;
        state.aY = state.z | state.aY;
        state.bn = state.P & ~state.bC;
        // The same expression H & ~bn goes into two fields because each is then changed
        // differently: au is narrowed by d at once, while bZ waits until it is XORed with ao.
        state.bZ = state.H & ~state.bn;
        state.au = state.H & ~state.bn;
        state.au = state.d & ~state.au;
        // aE is overwritten here with bn ^ H. It is not read again in this call, so this value is
        // the one the next call sees first.
        state.aE = state.bn ^ state.H;
        state.aW = state.P & ~state.af;
        state.aW = state.H & state.aW;
        state.aV = state.d & ~state.aW;
        state.bp = state.af ^ state.bp;
        state.aw = state.bp | state.d;
        state.aw = state.z | state.aw;
        state.aw = state.bp ^ state.aw;
        state.aw = state.X | state.aw;
        state.bp = state.H & state.af;
        state.ae = state.bp & ~state.d;
        // bu is rebuilt several times below. Each rebuild starts only after the previous value has
        // been folded into its consumer, first bY and bu's OR with z, later a.
        state.bu = state.af & ~state.P;
        state.bY = state.bu ^ state.bY;
        state.bu = state.d & state.bY;
        state.bu = state.z | state.bu;
        // bI = af | P. It feeds ao, aV and one of bu's rebuilds.
        state.bI = state.af | state.P;
        state.ao = state.bI ^ state.ao;
        state.au = state.ao ^ state.au;
        state.aY = state.au ^ state.aY;
        state.aV = state.bI ^ state.aV;
        state.aV = state.aV & ~state.z;
        state.au = state.d & ~state.af;
        // ao = af ^ P replaces the earlier ao, which has already been folded into au. Many of the
        // following combinations read it.
        state.ao = state.af ^ state.P;
        state.aD = state.H & state.ao;
        state.aD = state.bn ^ state.aD;
        state.aD = state.d & ~state.aD;
        state.aD = state.bp ^ state.aD;
        state.aD = state.aD & ~state.z;
        state.aD = state.ae ^ state.aD;
        state.aD = state.X | state.aD;
        state.aD = state.aY ^ state.aD;
        // bb absorbs the accumulated aD chain here. Later it is used as a mask in the A-based
        // section.
        state.bb = state.aD ^ state.bb;
        state.bN = state.ao ^ state.bN;
        // bN is XORed with d after taking ao in. d is still the value from before d's own update
        // further down.
        state.bN = state.bN ^ state.d;
        state.bZ = state.ao ^ state.bZ;
        state.bZ = state.bZ & ~state.d;
        state.bZ = state.aE ^ state.bZ;
        state.bc = state.bZ ^ state.bc;
        // bZ is recomputed three times in a row. Each version is consumed, by bc, aV and bu in
        // that order, before the next overwrites it.
        state.bZ = state.d & state.ao;
        state.bZ = state.aE ^ state.bZ;
        state.aV = state.bZ ^ state.aV;
        state.bZ = state.H & state.ao;
        state.bZ = state.bC ^ state.bZ;
        state.bZ = state.bZ | state.d;
        state.bZ = state.bY ^ state.bZ;
        state.bu = state.bZ ^ state.bu;
        state.bu = state.bu & ~state.X;
        state.bu = state.bc ^ state.bu;
        // a takes its round value here. It is used later in the G, y and ak combinations.
        state.a = state.bu ^ state.a;
        state.bu = state.H & ~state.ao;
        state.bu = state.bI ^ state.bu;
        state.bu = state.bu | state.d;
        state.bu = state.aW ^ state.bu;
        state.bu = state.bu & ~state.z;
        state.bu = state.bN ^ state.bu;
        state.aw = state.bu ^ state.aw;
        // o absorbs aw, which itself ends up as aw ^ bu after the OR steps above.
        state.o = state.aw ^ state.o;
        state.bO = state.ao ^ state.bO;

        state.au = state.bO ^ state.au;

        state.au = state.z | state.au;
        state.au = state.bR ^ state.au;
        state.au = state.au | state.X;
        state.au = state.aV ^ state.au;

        // K takes its value here, and au restarts as g | K. The later XOR with ah and AND with ai
        // extend that au before it reaches x.
        state.K = state.au ^ state.K;
        state.au = state.g | state.K;
        // ah ORs with bA and XORs with s, and the result is folded into W. The W used by the
        // following masks is this updated W.
        state.ah = state.bA | state.ah;
        state.ah = state.s ^ state.ah;
        state.W = state.ah ^ state.W;
        // as, bU, bB and aP are each masked by the new W and XORed with a partner field. The order
        // matters only because as is read by aP before being replaced.
        state.as = state.as & state.W;
        state.as = state.bt ^ state.as;
        state.bU = state.W & ~state.bU;
        state.bU = state.bs ^ state.bU;
        state.bU = state.bU & ~state.aI;
        state.bB = state.W & ~state.bB;
        state.bB = state.bX ^ state.bB;
        state.aP = state.W & ~state.aP;
        state.aP = state.bk ^ state.aP;
        state.aP = state.aI | state.aP;
        state.aP = state.as ^ state.aP;
        // L takes its first value of the round here. The many later AND, OR and AND-NOT steps with
        // L read it until L is updated a second time near the end.
        state.L = state.aP ^ state.L;
        state.aP = state.L | state.aZ;
        state.aP = state.cb ^ state.aP;
        state.aP = state.h & ~state.aP;
        state.bL = state.bL ^ state.L;
        state.cb = state.L & ~state.bQ;
        state.cb = state.bK ^ state.cb;
        state.as = state.cb & state.h;
        state.as = state.cb ^ state.as;
        state.as = state.aj & ~state.as;
        state.bi = state.L | state.bi;
        state.bi = state.az ^ state.bi;
        state.bi = state.h & state.bi;
        state.cd = state.cd & ~state.L;
        state.cd = state.aL ^ state.cd;
        state.cd = state.h & ~state.cd;
        state.bo = state.L & ~state.bo;
        state.bo = state.bQ ^ state.bo;
        state.cd = state.bo ^ state.cd;
        state.cc = state.cc & ~state.L;
        state.cc = state.ab ^ state.cc;
        state.aP = state.cc ^ state.aP;
        state.aP = state.aj & state.aP;
        state.bK = state.bK & ~state.L;
        state.bK = state.bJ ^ state.bK;
        state.bK = state.h & ~state.bK;
        state.bK = state.bL ^ state.bK;
        state.aP = state.bK ^ state.aP;
        // c is updated from the aP chain. The next three steps compute bF | c into aP, bK and cc,
        // which then diverge.
        state.c = state.aP ^ state.c;
        state.aP = state.bF | state.c;
        state.bK = state.bF | state.c;
        state.bL = state.bF & ~state.c;
        state.cc = state.bF | state.c;
        // c | bF followed by XOR with bF leaves c & ~bF. For c=0b1100 and bF=0b1010, the OR gives
        // 0b1110 and the XOR gives 0b0100.
        state.bo = state.c | state.bF;
        state.bo = state.bF ^ state.bo;
        // aZ still holds the value it had when the call began, since all earlier uses only read
        // it. This is its first overwrite.
        state.aZ = state.L | state.aZ;
        state.aZ = state.bT ^ state.aZ;
        state.ap = state.L | state.ap;
        state.ap = state.bQ ^ state.ap;
        state.bi = state.ap ^ state.bi;
        state.ap = state.v & ~state.L;
        state.bQ = state.bQ & ~state.L;
        state.bQ = state.ci ^ state.bQ;
        // ci = L | f feeds both bT and aL through v & ci. It is then narrowed in place to (L | f)
        // & ~f, which is L & ~f.
        state.ci = state.L | state.f;
        state.bT = state.v & state.ci;
        state.aL = state.v & state.ci;
        state.ci = state.ci & ~state.f;
        state.bT = state.ci ^ state.bT;
        state.bT = state.D & ~state.bT;
        state.ci = state.v & ~state.L;
        state.cb = state.v & state.L;
        // bk = f & ~L is first XORed into aL. Then it is rebuilt in place as f ^ (v & bk).
        state.bk = state.f & ~state.L;
        state.aL = state.bk ^ state.aL;
        state.aX = state.aL ^ state.aX;
        state.aX = state.aG & state.aX;
        state.bk = state.v & state.bk;
        state.bk = state.f ^ state.bk;
        state.aL = state.L & state.f;
        state.cb = state.aL ^ state.cb;
        state.cb = state.D & ~state.cb;
        state.cb = state.bk ^ state.cb;
        state.bX = state.v & state.aL;
        state.bX = state.D & ~state.bX;
        state.bX = state.bq ^ state.bX;
        state.aX = state.bX ^ state.aX;
        // bX must read aX before the next step narrows aX to br & aX. Swapping the two steps would
        // give bX the narrowed value.
        state.bX = state.aX | state.br;
        state.aX = state.br & state.aX;
        state.bq = state.v & ~state.aL;
        state.bq = state.D & ~state.bq;
        state.bs = state.v & ~state.aL;
        state.bs = state.L ^ state.bs;
        state.aS = state.bs ^ state.aS;
        state.aS = state.aG & ~state.aS;
        state.ci = state.aL ^ state.ci;
        state.bs = state.D & state.ci;
        state.bs = state.bk ^ state.bs;
        state.bs = state.aG & ~state.bs;
        state.ci = state.D & state.ci;
        state.aL = state.f & ~state.aL;
        state.ap = state.aL ^ state.ap;
        state.ci = state.ap ^ state.ci;
        state.ci = state.aG & ~state.ci;
        state.ci = state.cb ^ state.ci;
        state.aL = state.v & ~state.aL;
        state.aL = state.L ^ state.aL;
        state.bT = state.aL ^ state.bT;
        state.aS = state.bT ^ state.aS;
        state.bT = state.aS | state.br;
        state.bT = state.ci ^ state.bT;
        // bT picks up W, which at this point holds the value from the ah fold above, not the later
        // rebuilt W.
        state.bT = state.bT ^ state.W;
        state.cc = state.bT & ~state.cc;
        state.aS = state.br & state.aS;
        state.aS = state.ci ^ state.aS;
        state.I = state.aS ^ state.I;
        state.aS = state.bo & ~state.I;
        state.bq = state.aL ^ state.bq;
        state.bs = state.bq ^ state.bs;
        state.aX = state.bs ^ state.aX;
        // aa and ak are folded from the bs-based values. ak is then combined with a to form bX and
        // bs.
        state.aa = state.aX ^ state.aa;
        state.bX = state.bs ^ state.bX;
        state.ak = state.bX ^ state.ak;
        // ak & ~a followed by XOR with a gives a | ak. For a=0b1010 and ak=0b0110, ak & ~a is
        // 0b0100 and the XOR gives 0b1110.
        state.bX = state.ak & ~state.a;
        state.bX = state.a ^ state.bX;
        state.bs = state.ak & state.a;
        state.aK = state.L | state.aK;
        state.aK = state.bz ^ state.aK;
        state.aK = state.h & ~state.aK;
        state.aK = state.bQ ^ state.aK;
        state.as = state.aK ^ state.as;
        state.w = state.as ^ state.w;
        state.aU = state.L | state.aU;
        state.aU = state.az ^ state.aU;
        state.aU = state.h & ~state.aU;
        state.aU = state.ba ^ state.aU;
        state.aU = state.aj & ~state.aU;
        state.aU = state.bi ^ state.aU;
        // e takes its round value. The following seven values are all simple combinations of e and
        // u.
        state.e = state.aU ^ state.e;
        state.aU = state.e & state.u;
        // aU is e & u, so u & ~aU reduces to u & ~e. Similarly, (u | e) & ~u further down reduces
        // to e & ~u.
        state.bi = state.u & ~state.aU;
        state.ba = state.e & ~state.u;
        state.az = state.ba & ~state.K;
        state.as = state.u & ~state.e;
        state.aK = state.K & state.as;
        state.bQ = state.e ^ state.u;
        state.bz = state.u | state.e;
        state.aX = state.bz & ~state.u;
        state.bJ = state.L | state.bJ;
        state.bJ = state.bj ^ state.bJ;
        state.bJ = state.bJ & state.h;
        state.bJ = state.aZ ^ state.bJ;
        state.bJ = state.bJ & state.aj;
        state.bJ = state.cd ^ state.bJ;
        // q is updated from the bJ chain. The later combinations with G read this new q.
        state.q = state.bJ ^ state.q;
        state.bd = state.W & ~state.bd;
        state.bd = state.n ^ state.bd;
        state.bd = state.aI | state.bd;
        state.bh = state.W & state.bh;
        state.bh = state.bg ^ state.bh;
        state.bU = state.bh ^ state.bU;
        // p takes its first update of the round. It changes again after O is computed further
        // down.
        state.p = state.bU ^ state.p;
        state.bU = state.p ^ state.N;
        state.bh = state.bU & state.F;
        state.bh = state.bV ^ state.bh;
        state.at = state.bh ^ state.at;
        state.bh = state.p & ~state.aj;
        state.bV = state.aj | state.bh;
        // bh & ~N followed by XOR with bh gives bh & N. With bh=0b0110 and N=0b0011, that is
        // 0b0100 then 0b0010.
        state.bV = state.bV & ~state.N;
        state.bg = state.bh & ~state.N;
        state.bg = state.bh ^ state.bg;
        state.bg = state.bg & state.F;
        state.n = state.bh ^ state.N;
        state.n = state.F & state.n;
        // bh is widened by N only after its earlier value has fed bV, bg and n.
        state.bh = state.N | state.bh;
        state.bJ = state.p ^ state.aj;
        state.bG = state.bJ ^ state.bG;
        state.cd = state.p & ~state.N;

        state.aq = state.cd ^ state.aq;

        state.aq = state.aq & ~state.x;
        state.cd = state.p & ~state.N;
        state.cd = state.bJ ^ state.cd;
        state.cd = state.cd & state.F;
        state.cd = state.bV ^ state.cd;
        state.cd = state.x | state.cd;
        state.bV = state.p | state.aj;
        state.aZ = state.F & ~state.bV;
        state.aZ = state.bU ^ state.aZ;
        state.aB = state.aZ ^ state.aB;
        state.bV = state.N | state.bV;
        state.bV = state.p ^ state.bV;
        // aZ = aj & ~p is used twice: first in bU through aj & ~aZ, which reduces to aj & p, then
        // again after OR with N.
        state.aZ = state.aj & ~state.p;
        state.bU = state.aj & ~state.aZ;
        state.bU = state.N | state.bU;
        state.bU = state.aZ ^ state.bU;
        state.bU = state.F & state.bU;
        state.bU = state.bJ ^ state.bU;
        state.ce = state.bU ^ state.ce;
        state.ay = state.aZ ^ state.ay;
        state.ay = state.ay & ~state.x;
        state.ay = state.bg ^ state.ay;
        state.ay = state.h & ~state.ay;
        state.ay = state.aB ^ state.ay;
        // G is updated here. ay = G & ~q, so G & ~ay equals G & q; for G=0b1100 and q=0b1010, ay
        // is 0b0100 and aB is 0b1000.
        state.G = state.ay ^ state.G;
        state.ay = state.G & ~state.q;
        state.aB = state.G & ~state.ay;
        state.bg = state.a | state.G;
        state.bU = state.G & state.q;
        state.bJ = state.bU & state.a;
        state.bj = state.q | state.G;

        // bq = q & ~G, so bq | G equals q | G.
        state.bq = state.q & ~state.G;
        state.aL = state.bq | state.G;
        state.ci = state.q ^ state.G;
        state.cb = state.a | state.ci;

        state.aZ = state.N | state.aZ;
        state.n = state.aZ ^ state.n;
        state.bM = state.n ^ state.bM;
        state.bM = state.h & state.bM;
        state.bM = state.ce ^ state.bM;
        // Y takes its update from the bM chain. It is used later as a mask in the A section.
        state.Y = state.bM ^ state.Y;
        state.bM = state.p & state.aj;
        state.bh = state.bM ^ state.bh;
        state.bh = state.F | state.bh;
        state.bh = state.by ^ state.bh;
        state.aQ = state.bh ^ state.aQ;
        state.aQ = state.aQ & state.h;

        state.aQ = state.at ^ state.aQ;

        // C is updated from aQ. The next several values combine C with g and K to derive at, bh,
        // by, ce and n.
        state.C = state.aQ ^ state.C;
        state.aQ = state.C | state.g;
        state.aQ = state.K & ~state.aQ;
        state.at = state.C | state.K;
        state.bh = state.C | state.g;
        // The same expression g & ~C narrowed by ~K is written to both ce and by, because each is
        // extended differently later.
        state.by = state.g & ~state.C;
        state.ce = state.by & ~state.K;
        state.by = state.by & ~state.K;
        state.n = state.g & ~state.C;
        state.bM = state.bM & ~state.N;
        state.aZ = state.bM & state.F;
        state.aZ = state.bG ^ state.aZ;
        state.aq = state.aZ ^ state.aq;
        state.aq = state.h & ~state.aq;
        state.bM = state.F & ~state.bM;
        state.bM = state.bV ^ state.bM;
        state.cd = state.bM ^ state.cd;
        state.aq = state.cd ^ state.aq;
        // ac takes its round value from aq. aq is then reused as ac & ~a.
        state.ac = state.aq ^ state.ac;
        state.aq = state.ac & ~state.a;

        state.bl = state.W & ~state.bl;
        state.bl = state.aR ^ state.bl;
        state.bd = state.bl ^ state.bd;
        // t is updated here, and the long run that follows mixes t with d, l, aN, aO, J and bm.
        // Most of those steps read t only.
        state.t = state.bd ^ state.t;
        state.bd = state.d & ~state.t;
        state.bd = state.bE ^ state.bd;

        state.bd = state.bd & ~state.l;
        state.cg = state.t | state.cg;
        state.cg = state.aN ^ state.cg;
        state.cg = state.cg ^ state.l;

        state.bl = state.aO & ~state.t;
        state.bl = state.bm ^ state.bl;
        state.aR = state.t | state.aN;
        state.aR = state.d ^ state.aR;
        state.be = state.aR ^ state.be;
        state.aR = state.J & ~state.t;
        state.aR = state.aO ^ state.aR;
        state.aR = state.aR & state.l;
        state.cd = state.t | state.J;
        state.cd = state.aN ^ state.cd;
        state.cd = state.l | state.cd;
        state.bM = state.t | state.J;
        state.bV = state.bm ^ state.t;

        state.bV = state.l & ~state.bV;
        state.bV = state.bM ^ state.bV;
        state.bV = state.af | state.bV;
        state.bM = state.d & ~state.t;

        state.bM = state.l | state.bM;
        // bE & ~t followed by XOR with bE gives bE & t. With bE=0b1100 and t=0b1010, that is
        // 0b0100 then 0b1000.
        state.aZ = state.bE & ~state.t;
        state.aZ = state.bE ^ state.aZ;
        state.bw = state.aZ ^ state.bw;
        state.bw = state.af | state.bw;
        state.bd = state.aZ ^ state.bd;
        state.bd = state.af | state.bd;
        state.aR = state.aZ ^ state.aR;
        state.aR = state.aR & ~state.af;
        state.aR = state.t ^ state.aR;
        state.aR = state.B & ~state.aR;
        state.cf = state.aZ ^ state.cf;

        state.aZ = state.l | state.t;
        state.bV = state.aZ ^ state.bV;
        state.bV = state.B & ~state.bV;
        state.aZ = state.bm & ~state.t;
        state.aZ = state.J ^ state.aZ;
        state.aZ = state.aZ & state.l;
        state.aZ = state.J ^ state.aZ;
        state.aZ = state.af | state.aZ;

        state.bG = state.t | state.aN;
        // bE is narrowed by ~t only after its full value has been used above. The result then goes
        // through aO into ax.
        state.bE = state.bE & ~state.t;
        state.bE = state.aO ^ state.bE;
        state.ax = state.bE ^ state.ax;
        state.ax = state.ax & ~state.af;
        state.ax = state.cg ^ state.ax;
        state.cg = state.bv & ~state.t;
        state.cg = state.d ^ state.cg;
        state.cg = state.cg & state.l;
        state.cg = state.bG ^ state.cg;
        state.bw = state.cg ^ state.bw;

        state.bm = state.bm & ~state.t;
        state.bm = state.aN ^ state.bm;
        state.aN = state.l & ~state.bm;
        state.aN = state.bl ^ state.aN;
        state.aZ = state.aN ^ state.aZ;
        state.bV = state.aZ ^ state.bV;
        // Q takes its value from the bV chain. It is used as a mask in the A section later on.
        state.Q = state.bV ^ state.Q;

        state.bM = state.bm ^ state.bM;

        state.bd = state.bM ^ state.bd;

        state.aR = state.bd ^ state.aR;
        // M is updated here; it is read afterwards through an and at.
        state.M = state.aR ^ state.M;
        state.ch = state.t | state.ch;
        state.ch = state.bv ^ state.ch;

        state.cd = state.ch ^ state.cd;
        state.cd = state.cd & ~state.af;

        state.cd = state.cf ^ state.cd;
        state.cd = state.B & ~state.cd;
        state.cd = state.bw ^ state.cd;

        // y is updated from the cd chain. The following block combines y with c, bF, G, bT and a
        // into many values.
        state.y = state.cd ^ state.y;

        state.cd = state.c | state.y;

        state.aP = state.cd ^ state.aP;
        state.cc = state.aP ^ state.cc;
        state.cc = state.G & ~state.cc;
        state.cd = state.bF | state.cd;
        state.cd = state.bT | state.cd;
        state.aL = state.y & state.aL;
        state.aL = state.G ^ state.aL;
        state.bw = state.bF | state.y;
        state.cf = state.y & state.bq;
        state.bv = state.c ^ state.y;
        state.aR = state.bT | state.bv;
        // bv is c ^ y at this point. bv & ~bF, then XOR with c, gives bd.
        state.bd = state.bv & ~state.bF;
        state.bd = state.c ^ state.bd;
        state.bM = state.bv ^ state.bF;
        state.bm = state.bv & ~state.bF;
        state.bV = state.y & state.G;
        state.bV = state.a | state.bV;
        state.bV = state.aL ^ state.bV;

        // aL = c & ~y is reused three times: narrowed into aZ, ORed with y into aN, and narrowed
        // by ~bT.
        state.aL = state.c & ~state.y;
        state.aZ = state.aL & ~state.bF;
        state.aZ = state.aZ & ~state.bT;

        state.cd = state.aL ^ state.cd;
        state.cd = state.G & ~state.cd;
        state.aN = state.aL | state.y;

        state.bl = state.aN ^ state.bF;

        state.aZ = state.bl ^ state.aZ;

        state.aL = state.aL & ~state.bT;
        state.aL = state.aP ^ state.aL;
        state.aL = state.G & state.aL;
        state.aL = state.aZ ^ state.aL;
        state.aZ = state.y & state.c;
        state.aP = state.aZ & ~state.bT;
        state.aP = state.bd ^ state.aP;
        state.aP = state.G & ~state.aP;
        // aZ & ~bF followed by XOR with aZ gives aZ & bF, where aZ is y & c at this point.
        state.bl = state.aZ & ~state.bF;
        state.bl = state.aZ ^ state.bl;
        state.aR = state.bl ^ state.aR;
        state.aR = state.G & ~state.aR;
        state.bl = state.bl & ~state.bT;
        state.bl = state.bw ^ state.bl;
        state.aP = state.bl ^ state.aP;

        state.aZ = state.bT | state.aZ;
        state.aZ = state.bM ^ state.aZ;

        state.cd = state.aZ ^ state.cd;

        // aZ is reset to ci ^ y. The previous aZ has already been folded into cd.
        state.aZ = state.ci ^ state.y;
        state.bM = state.y & ~state.bq;
        state.bM = state.bU ^ state.bM;
        state.bl = state.y & state.bU;

        state.cb = state.bl ^ state.cb;

        state.bl = state.y & ~state.bF;
        state.bK = state.y ^ state.bK;
        state.bw = state.bT & ~state.bK;
        state.bw = state.bd ^ state.bw;
        state.aR = state.bw ^ state.aR;
        state.bw = state.y & ~state.ci;
        state.bw = state.ci ^ state.bw;
        state.bj = state.y & ~state.bj;
        state.bj = state.bq ^ state.bj;
        // bd = y & ~c, so y & ~bd gives y & c. For y=0b1100 and c=0b1010, bd is 0b0100 and cg is
        // 0b1000.
        state.bd = state.y & ~state.c;
        state.cg = state.y & ~state.bd;
        state.bG = state.bF | state.cg;
        state.bG = state.bv ^ state.bG;
        state.bG = state.bG & ~state.bT;
        state.bG = state.bK ^ state.bG;
        state.cc = state.bG ^ state.cc;
        state.bm = state.cg ^ state.bm;
        state.bl = state.cg ^ state.bl;
        // bd & ~bF followed by XOR with bd gives bd & bF. That value is then masked by ~G inside G
        // & ~cg.
        state.cg = state.bd & ~state.bF;
        state.cg = state.bd ^ state.cg;
        state.bG = state.G & ~state.cg;
        // bF | bd followed by XOR with bd gives bF & ~bd. It is then cleared where bT is set.
        state.bK = state.bF | state.bd;
        state.bK = state.bd ^ state.bK;
        state.bK = state.bT & ~state.bK;
        state.bK = state.bv ^ state.bK;
        state.bG = state.bK ^ state.bG;
        state.bK = state.bT | state.bd;
        state.bK = state.bl ^ state.bK;
        state.bK = state.G & state.bK;
        state.bK = state.cg ^ state.bK;
        state.bd = state.bF | state.bd;
        state.bd = state.aN ^ state.bd;
        state.bd = state.bT | state.bd;
        state.bd = state.bm ^ state.bd;

        // The last version of bd is XORed with G. It is read next when O masks it into aR.
        state.bd = state.bd ^ state.G;
        state.bm = state.y & ~state.ay;
        state.bm = state.aB ^ state.bm;
        state.aN = state.a | state.bm;
        state.aN = state.bj ^ state.aN;

        state.bm = state.a | state.bm;
        state.bm = state.ay ^ state.bm;
        state.bj = state.y & ~state.G;
        state.bj = state.bq ^ state.bj;
        state.bj = state.a | state.bj;
        state.bj = state.bM ^ state.bj;

        state.aB = state.y & ~state.aB;
        state.aB = state.ci ^ state.aB;
        state.aB = state.a | state.aB;
        state.aB = state.cf ^ state.aB;
        // y & ~G followed by XOR with G gives G | y. With y=0b0110 and G=0b1100, that is 0b0010
        // then 0b1110.
        state.cf = state.y & ~state.G;
        state.cf = state.G ^ state.cf;
        state.ci = state.cf & ~state.a;
        state.ci = state.y ^ state.ci;
        state.cf = state.a | state.cf;

        // ay is narrowed to y & ay only after its previous value has been used by bm and aB above.
        state.ay = state.y & state.ay;
        state.ay = state.G ^ state.ay;
        state.cf = state.ay ^ state.cf;
        state.bM = state.a | state.ay;
        state.bM = state.aZ ^ state.bM;
        state.bq = state.y & ~state.G;
        state.bq = state.a | state.bq;
        state.bq = state.bw ^ state.bq;
        state.bU = state.y & state.bU;
        state.bU = state.q ^ state.bU;
        state.bU = state.a & state.bU;
        state.bU = state.aZ ^ state.bU;
        state.aJ = state.ch ^ state.aJ;
        state.aJ = state.af | state.aJ;
        state.aJ = state.be ^ state.aJ;
        state.aJ = state.aJ & state.B;
        state.aJ = state.ax ^ state.aJ;
        // S is updated here. The following block derives its values from S, g, C and K.
        state.S = state.aJ ^ state.S;
        state.aJ = state.S & ~state.g;
        // ax = g & ~S. Then ax ^ (ax & ~C) gives ax & C, and be is masked by ~K.
        state.ax = state.g & ~state.S;
        state.be = state.ax & ~state.C;
        state.be = state.ax ^ state.be;
        state.be = state.be & ~state.K;

        // ch and ax both take ax & ~K. ch must be taken first, because ax is then overwritten by
        // the XOR with bh.
        state.ax = state.ax & ~state.C;
        state.ax = state.aJ ^ state.ax;

        state.ch = state.ax & ~state.K;

        state.ax = state.ax & ~state.K;
        // aZ = S ^ g is used once, through aZ & ~C into bw.
        state.aZ = state.S ^ state.g;
        state.bw = state.aZ & ~state.C;
        // cg = S & g, so g & ~cg reduces to g & ~S.
        state.cg = state.S & state.g;
        state.bl = state.g & ~state.cg;
        state.at = state.bl ^ state.at;
        state.bv = state.C | state.bl;
        state.bv = state.aJ ^ state.bv;

        state.bv = state.bv ^ state.K;
        state.bh = state.bl ^ state.bh;

        state.bE = state.bh & ~state.K;

        state.ax = state.bh ^ state.ax;
        state.n = state.cg ^ state.n;
        state.ce = state.n ^ state.ce;

        state.aO = state.cg & ~state.C;

        state.aO = state.aO & ~state.K;
        state.aO = state.bl ^ state.aO;
        state.bl = state.C | state.cg;
        // ap = g | S. C | ap followed by XOR with ap gives C & ~ap, which is then XORed with K.
        state.ap = state.g | state.S;
        state.bk = state.ap & ~state.C;
        state.bt = state.C | state.ap;
        state.bt = state.ap ^ state.bt;
        state.bt = state.bt ^ state.K;
        state.ah = state.C | state.ap;
        state.ah = state.aJ ^ state.ah;
        state.au = state.ah ^ state.au;
        state.ah = state.ap & ~state.C;
        state.ah = state.cg ^ state.ah;
        state.ah = state.ah & ~state.K;
        state.aJ = state.ap & ~state.g;
        state.ch = state.aJ ^ state.ch;
        state.bw = state.aJ ^ state.bw;

        state.by = state.bw ^ state.by;

        state.bw = state.K & ~state.bw;
        state.bw = state.bh ^ state.bw;

        state.bh = state.C | state.aJ;
        state.bh = state.cg ^ state.bh;

        state.bE = state.bh ^ state.bE;
        state.bk = state.aJ ^ state.bk;
        state.bk = state.K | state.bk;
        state.bk = state.n ^ state.bk;

        state.ap = state.C | state.ap;
        state.ap = state.aZ ^ state.ap;
        state.ah = state.ap ^ state.ah;
        // W is rebuilt from aA and ar, both left from the start of this call. It then feeds aI
        // and, through it, b.
        state.W = state.aA & state.W;
        state.W = state.ar ^ state.W;
        state.aI = state.W | state.aI;
        state.aI = state.bB ^ state.aI;
        // b is updated here. The next block derives values only from b, r, z, H, j and al.
        state.b = state.aI ^ state.b;
        state.aI = state.r & state.b;
        state.bB = state.r & ~state.aI;
        state.bB = state.z | state.bB;
        state.bB = state.H & state.bB;
        state.av = state.aI ^ state.av;
        state.av = state.H & ~state.av;
        state.bD = state.av ^ state.bD;
        state.bD = state.al | state.bD;
        // aI & ~z followed by XOR with aI gives aI & z. For aI=0b1100 and z=0b1010, that is 0b0100
        // then 0b1000.
        state.av = state.aI & ~state.z;
        state.av = state.aI ^ state.av;
        state.aI = state.H & state.av;
        state.av = state.H & ~state.av;
        // W is reset to b ^ r. z | W followed by XOR with W then leaves z & ~W.
        state.W = state.b ^ state.r;
        state.ar = state.z | state.W;
        state.aA = state.z | state.W;
        state.aA = state.W ^ state.aA;
        state.aA = state.H & ~state.aA;
        state.ap = state.W & ~state.z;
        state.ap = state.W ^ state.ap;
        state.aI = state.ap ^ state.aI;
        state.bB = state.ap ^ state.bB;
        state.aH = state.W ^ state.aH;
        state.aA = state.aH ^ state.aA;
        state.aA = state.j | state.aA;
        state.aA = state.bB ^ state.aA;
        state.aA = state.al | state.aA;
        state.bB = state.H & state.aH;
        state.aH = state.aH & ~state.H;

        // W is reused as b ^ (z | W), with W still b ^ r. It is rebuilt once more below as b | r
        // and then b & ~r.
        state.W = state.z | state.W;

        state.W = state.b ^ state.W;
        state.ap = state.b & ~state.r;
        state.ap = state.ap ^ state.z;
        state.aH = state.ap ^ state.aH;
        state.aZ = state.z | state.b;
        state.aZ = state.H & ~state.aZ;
        state.aZ = state.W ^ state.aZ;
        state.aZ = state.aZ & ~state.j;
        state.W = state.b | state.r;
        state.n = state.H & state.W;
        state.n = state.ap ^ state.n;
        state.aZ = state.n ^ state.aZ;
        state.W = state.W & ~state.r;
        state.bB = state.W ^ state.bB;
        state.bB = state.j | state.bB;
        state.bB = state.aI ^ state.bB;
        state.bB = state.al & state.bB;
        // an ORs with b, XORs with aT and is folded into ai. The masks that follow read the new
        // ai.
        state.an = state.b | state.an;
        state.an = state.aT ^ state.an;
        state.ai = state.an ^ state.ai;
        state.an = state.M | state.ai;
        state.by = state.ai & ~state.by;
        state.by = state.ax ^ state.by;

        state.at = state.ai & state.at;

        state.at = state.be ^ state.at;
        state.at = state.at | state.aa;
        state.be = state.ai & ~state.w;
        state.ax = state.w | state.be;
        state.aQ = state.ai & ~state.aQ;
        state.aQ = state.bE ^ state.aQ;
        state.bl = state.ai & ~state.bl;
        state.bl = state.ch ^ state.bl;
        state.bl = state.aa | state.bl;
        state.ch = state.w | state.ai;

        state.aO = state.ai & state.aO;

        state.aO = state.bv ^ state.aO;

        state.at = state.aO ^ state.at;
        // d is updated only here, near the end. All earlier reads of d in this call use its
        // starting value.
        state.d = state.at ^ state.d;
        state.ah = state.ai & ~state.ah;
        state.ah = state.bw ^ state.ah;
        state.bl = state.ah ^ state.bl;
        state.bl = state.bl ^ state.r;
        state.ah = state.ai & state.w;
        state.bw = state.w & ~state.ai;
        state.at = state.M & ~state.bw;

        state.aO = state.w & ~state.bw;

        state.au = state.ai & state.au;

        state.au = state.bt ^ state.au;
        state.au = state.aa | state.au;
        state.au = state.aQ ^ state.au;

        // x takes the au chain here. The later AND-NOT and AND with p read this updated x.
        state.x = state.au ^ state.x;

        state.ce = state.ai & state.ce;
        state.ce = state.bk ^ state.ce;
        state.ce = state.ce & ~state.aa;
        state.ce = state.by ^ state.ce;
        // f is updated here. ce is then reused as ai ^ w.
        state.f = state.ce ^ state.f;
        state.ce = state.ai ^ state.w;
        state.bx = state.b | state.bx;
        state.bx = state.aC ^ state.bx;
        // k is updated from bx, which then restarts as b & ~z.
        state.k = state.bx ^ state.k;

        state.bx = state.b & ~state.z;

        state.bx = state.r ^ state.bx;
        state.av = state.bx ^ state.av;

        // z | b followed by XOR with b gives z & ~b. With z=0b1100 and b=0b1010, that is 0b1110
        // then 0b0100.
        state.bx = state.z | state.b;
        state.bx = state.b ^ state.bx;
        state.aC = state.H & ~state.bx;
        state.aC = state.ar ^ state.aC;
        state.aC = state.j | state.aC;
        state.bH = state.b | state.bH;
        state.bH = state.bW ^ state.bH;
        // i is updated here and then masks bV, cb, ay, bq, cf, ci and bg in turn.
        state.i = state.bH ^ state.i;
        state.bV = state.i & state.bV;
        state.bV = state.bm ^ state.bV;
        state.bV = state.ak & state.bV;
        state.cb = state.i & state.cb;
        state.cb = state.aB ^ state.cb;
        state.cb = state.cb | state.ak;
        state.ay = state.i & state.ay;
        state.ay = state.bJ ^ state.ay;
        state.ay = state.ak | state.ay;
        state.bq = state.i & state.bq;
        state.bq = state.aN ^ state.bq;
        state.bq = state.bq & ~state.ak;
        state.cf = state.i & state.cf;
        state.cf = state.bj ^ state.cf;
        state.ay = state.cf ^ state.ay;

        // P takes its update here. It is read again in the af combinations near the end.
        state.P = state.ay ^ state.P;
        state.ci = state.i & ~state.ci;

        state.ci = state.bM ^ state.ci;
        state.cb = state.ci ^ state.cb;

        state.B = state.cb ^ state.B;
        // f & ~B followed by XOR with f gives f & B.
        state.cb = state.f & ~state.B;
        state.cb = state.f ^ state.cb;

        state.bM = state.B | state.f;
        state.ay = state.f ^ state.B;
        state.cf = state.f & ~state.B;
        state.bV = state.ci ^ state.bV;
        state.F = state.bV ^ state.F;

        state.bg = state.i & state.bg;

        state.bg = state.bU ^ state.bg;
        state.bq = state.bg ^ state.bq;
        // aG is updated from bq. bq and bg are then rebuilt from f and aG.
        state.aG = state.bq ^ state.aG;

        state.bq = state.f | state.aG;

        state.bg = state.f & ~state.aG;
        state.am = state.am & ~state.b;
        state.am = state.bP ^ state.am;
        state.ag = state.am ^ state.ag;

        state.am = state.Q & state.ag;

        state.bP = state.I ^ state.ag;
        state.bU = state.Q & state.bP;
        state.bV = state.I & ~state.ag;
        state.ci = state.ag | state.bV;
        state.bj = state.I | state.ag;

        // aN = ag & ~I, so ag & ~aN gives ag & I. For ag=0b1100 and I=0b1010, aN is 0b0100 and bJ
        // is 0b1000.
        state.aN = state.ag & ~state.I;
        state.bJ = state.ag & ~state.aN;
        state.aB = state.Y & ~state.aN;
        state.bm = state.b & ~state.z;
        state.bH = state.bm & ~state.H;
        state.bH = state.j | state.bH;
        state.bH = state.aH ^ state.bH;
        state.bD = state.bH ^ state.bD;
        // O is updated here and used immediately as a mask on bK, aL, aR and aP.
        state.O = state.bD ^ state.O;

        state.bK = state.O & ~state.bK;
        state.bK = state.bG ^ state.bK;
        // p gets its second update of the round, now from O. The steps after this read the doubly
        // updated p.
        state.p = state.bK ^ state.p;

        state.bK = state.p & ~state.x;
        state.bG = state.F | state.p;
        state.bD = state.p & state.x;

        state.aL = state.O & ~state.aL;

        state.aL = state.cc ^ state.aL;
        state.aL = state.aL ^ state.b;
        state.cc = state.aL & state.bl;
        state.aR = state.O & ~state.aR;
        state.aR = state.bd ^ state.aR;
        // L gets its second update here. The later L combinations with f and v read this value.
        state.L = state.aR ^ state.L;
        state.aR = state.L & ~state.f;

        state.bd = state.f | state.L;

        state.aP = state.O & state.aP;
        state.aP = state.cd ^ state.aP;

        // t gets its second update here from the aP chain.
        state.t = state.aP ^ state.t;
        state.aP = state.t & ~state.B;
        state.cd = state.B | state.t;
        state.bm = state.H & state.bm;
        state.bm = state.bx ^ state.bm;
        state.bm = state.j | state.bm;
        state.bm = state.av ^ state.bm;
        state.bB = state.bm ^ state.bB;
        // A is updated here. Everything from here to the end mixes the new A with ag, I, Q, bF and
        // c.
        state.A = state.bB ^ state.A;

        state.bB = state.A & ~state.bj;
        state.bB = state.Q & state.bB;
        state.av = state.A & ~state.ag;
        state.av = state.Q | state.av;
        state.bj = state.bj ^ state.A;
        state.bB = state.bj ^ state.bB;
        state.bx = state.A & state.I;
        state.bx = state.ag ^ state.bx;
        state.bx = state.Q & state.bx;
        state.bH = state.A & ~state.aN;
        state.bH = state.bV ^ state.bH;
        state.aH = state.Q & state.bH;
        state.aH = state.bJ ^ state.aH;
        state.bW = state.A & state.ci;
        state.bW = state.I ^ state.bW;
        state.am = state.bW ^ state.am;
        state.am = state.Y & state.am;
        // bW = bF | A is ORed with c twice. One copy goes to ar, and the other, XORed with A,
        // gives (c | bF) & ~A.
        state.bW = state.bF | state.A;
        state.ar = state.c | state.bW;
        state.bW = state.c | state.bW;
        state.bW = state.A ^ state.bW;
        state.by = state.A & ~state.I;
        state.by = state.bP ^ state.by;
        state.bk = state.Q & state.by;

        state.by = state.by & ~state.Q;
        state.au = state.A & ~state.bJ;
        state.au = state.ag ^ state.au;
        state.aQ = state.A & state.bF;

        state.bt = state.aQ & ~state.I;
        state.bt = state.bo ^ state.bt;
        state.bt = state.bt & ~state.bb;
        state.bv = state.aQ & ~state.c;
        // bE becomes aQ ^ ((aQ ^ c) | I), is widened by bb and is later masked by k.
        state.bE = state.aQ ^ state.c;
        state.bE = state.bE | state.I;
        state.bE = state.aQ ^ state.bE;
        state.bE = state.bb | state.bE;
        state.aT = state.A & ~state.aN;
        state.aT = state.aN ^ state.aT;
        state.aT = state.aT & ~state.Q;
        state.aT = state.bH ^ state.aT;
        state.aB = state.aT ^ state.aB;
        state.aT = state.bF ^ state.A;
        state.ar = state.aT ^ state.ar;

        // bH and the narrowed ar both read ar, so bH must be taken first.
        state.bH = state.I & state.ar;
        state.bH = state.bb | state.bH;

        state.ar = state.I & ~state.ar;

        state.aI = state.c | state.aT;
        state.W = state.aI | state.I;
        state.W = state.bW ^ state.W;
        state.bE = state.W ^ state.bE;
        state.bE = state.k & state.bE;
        state.aI = state.aI & ~state.I;
        // W = A & ~bF, so A & ~W gives A & bF. That is then ORed with c and XORed with aQ.
        state.W = state.A & ~state.bF;
        state.aS = state.W ^ state.aS;
        state.aS = state.aS & ~state.bb;
        state.bW = state.W ^ state.c;
        state.W = state.A & ~state.W;
        state.W = state.c | state.W;
        state.W = state.aQ ^ state.W;
        state.W = state.I & ~state.W;
        state.W = state.aT ^ state.W;
        state.n = state.A & state.aN;
        state.n = state.aN ^ state.n;
        state.n = state.Q & ~state.n;
        state.n = state.bj ^ state.n;
        state.am = state.n ^ state.am;
        state.n = state.A & ~state.I;
        state.n = state.ag ^ state.n;
        state.by = state.n ^ state.by;
        state.by = state.Y & ~state.by;
        state.bj = state.Q & ~state.n;
        state.bj = state.au ^ state.bj;
        state.bj = state.Y & state.bj;
        state.au = state.A & ~state.bP;
        state.au = state.bP ^ state.au;
        state.bU = state.au ^ state.bU;
        state.bU = state.Y & ~state.bU;
        state.bU = state.aH ^ state.bU;
        state.bU = state.e | state.bU;
        state.au = state.Q & ~state.au;
        state.aH = state.A & ~state.bV;
        state.aH = state.bP ^ state.aH;
        state.aH = state.Q | state.aH;

        state.aH = state.n ^ state.aH;

        state.bj = state.aH ^ state.bj;

        state.bU = state.bj ^ state.bU;
        // h gets its second update here. bG, which was F | p, is then masked by the new h.
        state.h = state.bU ^ state.h;
        state.bG = state.h & state.bG;
        // Q & ~bU followed by XOR with bU gives bU | Q, because the two parts share no set bits.
        state.bU = state.A & ~state.I;
        state.bU = state.bJ ^ state.bU;
        state.bJ = state.Q & ~state.bU;
        state.bJ = state.bU ^ state.bJ;
        state.bU = state.A & state.ag;
        state.bU = state.bP ^ state.bU;
        state.bP = state.Q & state.bU;
        state.bP = state.I ^ state.bP;
        state.bP = state.Y & state.bP;
        state.bP = state.bx ^ state.bP;
        state.bP = state.e | state.bP;

        state.av = state.bU ^ state.av;

        state.by = state.av ^ state.by;

        state.bP = state.by ^ state.bP;

        // v is updated here. The block that follows combines v with L, f and aG.
        state.v = state.bP ^ state.v;

        // bP = L & ~v, so L & ~bP gives L & v. Further on, L | (v & ~L) gives L | v.
        state.bP = state.L & ~state.v;

        state.by = state.L & ~state.bP;
        state.bd = state.bP ^ state.bd;
        state.bd = state.bd & ~state.aG;
        state.bd = state.v ^ state.bd;
        state.av = state.f | state.bP;
        state.av = state.L ^ state.av;
        state.av = state.aG | state.av;
        state.bU = state.f | state.bP;
        state.bx = state.bP & ~state.f;
        state.bj = state.v & ~state.L;
        state.aH = state.f | state.bj;
        state.n = state.f | state.bj;
        state.n = state.by ^ state.n;
        state.by = state.L | state.bj;
        state.aH = state.by ^ state.aH;
        state.aH = state.aG | state.aH;
        state.by = state.by & ~state.f;
        state.by = state.v ^ state.by;
        state.aH = state.by ^ state.aH;
        state.bj = state.bj & ~state.f;
        state.bj = state.bP ^ state.bj;
        state.bg = state.bj ^ state.bg;
        state.bj = state.L | state.v;
        state.aR = state.bj ^ state.aR;
        state.bj = state.aG & ~state.aR;
        state.bj = state.v ^ state.bj;
        state.av = state.aR ^ state.av;
        state.aR = state.v ^ state.f;
        state.bP = state.aR | state.aG;
        state.bP = state.bx ^ state.bP;
        state.aR = state.aR | state.aG;
        state.aR = state.n ^ state.aR;
        state.n = state.v ^ state.L;
        state.bU = state.n ^ state.bU;
        state.bq = state.bU ^ state.bq;
        state.bU = state.A & state.ci;
        state.au = state.bU ^ state.au;
        state.au = state.Y & state.au;
        state.au = state.bB ^ state.au;
        state.au = state.au & ~state.e;
        state.au = state.aB ^ state.au;
        // af gets its second update here. The values after it pair af with P and d.
        state.af = state.au ^ state.af;
        state.au = state.af & ~state.P;
        state.aB = state.af & ~state.P;
        state.bB = state.af & state.P;
        state.bU = state.af & state.P;
        state.n = state.af & state.d;
        state.bx = state.P ^ state.af;
        state.bx = state.d & state.bx;
        state.by = state.af & state.P;
        state.ci = state.A & state.ci;
        state.ci = state.bV ^ state.ci;
        state.bk = state.ci ^ state.bk;
        state.bk = state.Y & ~state.bk;
        state.bk = state.bJ ^ state.bk;
        state.bk = state.bk & ~state.e;
        state.bk = state.am ^ state.bk;
        // V is updated from the bk chain.
        state.V = state.bk ^ state.V;

        // bk = bF & ~A, so bk | A gives bF | A.
        state.bk = state.bF & ~state.A;
        state.am = state.bk | state.A;
        state.bJ = state.am & ~state.c;
        state.bJ = state.bF ^ state.bJ;
        state.aI = state.bJ ^ state.aI;
        state.bH = state.aI ^ state.bH;
        state.bE = state.bH ^ state.bE;
        // bE is XORed with z. bH, aI, ci and bV are then the four ways of combining bE with bl.
        state.bE = state.bE ^ state.z;
        state.bH = state.bl | state.bE;
        state.aI = state.bE & ~state.bl;
        state.ci = state.bl | state.bE;
        state.bV = state.bE & ~state.bl;
        state.ar = state.bJ ^ state.ar;
        state.am = state.am & ~state.c;
        state.am = state.am & ~state.I;
        state.am = state.bv ^ state.am;
        state.am = state.k & ~state.am;
        state.bL = state.bk ^ state.bL;
        state.bL = state.bL | state.I;
        state.bL = state.c ^ state.bL;
        state.bL = state.bb | state.bL;

        state.bv = state.c | state.bk;
        state.bv = state.bF ^ state.bv;
        state.aN = state.I & state.bv;
        state.aN = state.bW ^ state.aN;
        state.aN = state.aN & ~state.bb;
        state.aN = state.W ^ state.aN;
        state.bv = state.bv & ~state.I;
        state.bv = state.aT ^ state.bv;
        state.bL = state.bv ^ state.bL;
        // bk & ~c followed by XOR with bk gives bk & c, which is bF & ~A & c.
        state.bv = state.bk & ~state.c;
        state.bv = state.bk ^ state.bv;
        state.bv = state.I & state.bv;
        state.bv = state.bo ^ state.bv;
        state.bt = state.bv ^ state.bt;
        state.bt = state.k & ~state.bt;
        state.bt = state.aN ^ state.bt;
        // N is updated here. The next four values are its two combinations with F, each written
        // into two fields.
        state.N = state.bt ^ state.N;

        state.bt = state.N & ~state.F;
        state.aN = state.F ^ state.N;
        state.bv = state.N & ~state.F;
        state.bo = state.N & state.F;
        state.W = state.N & state.F;
        // Like every field written here, ap keeps its final value in the shared object after the
        // call returns. Fields such as aE and au are read at the start of the next call before
        // being rewritten, so the values left behind by this round feed the next one.
        state.ap = state.c | state.bk;
        state.ap = state.aT ^ state.ap;
    }
}

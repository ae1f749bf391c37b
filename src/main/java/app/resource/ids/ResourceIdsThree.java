/*
 * Holds a flat table of int constants and int arrays, with no methods and no state beyond them.
 * The ints are compile-time constants, so javac copies their values into any class that reads
 * them: a changed value reaches that class only once it is recompiled, and reading one does not
 * start this class's initialization. The arrays are built when the class initializes and are read
 * through this class at run time. Many names share a value, for example A0, A2, I0, L0 and P0 are
 * all 0, so a value alone cannot tell which name it came from. Every array is sorted strictly
 * ascending, with no entry repeated inside it.
 */
package app.resource.ids;

public final class ResourceIdsThree {
  /**
   * A to G rise by one from 5 to 11, and A0 to G0 run from 0 to 6, so each letter exceeds its
   * 0-suffixed partner by exactly 5; for example D is 8 and D0 is 3.
   */
  public static final int A = 5;

  public static final int A0 = 0;

  public static final int A1 = 2;

  public static final int A2 = 0;

  public static final int A3 = 2;

  public static final int A4 = 22;

  /**
   * A5 to V5 rise by one from 31 to 52, then W5 jumps to 55, so no 5-suffixed uppercase name holds
   * 53 or 54.
   */
  public static final int A5 = 31;

  public static final int B = 6;

  public static final int B0 = 1;

  public static final int B1 = 3;

  public static final int B2 = 1;

  public static final int B3 = 3;

  public static final int B4 = 23;

  public static final int B5 = 32;

  public static final int C = 7;

  public static final int C0 = 2;

  public static final int C1 = 4;

  public static final int C3 = 4;

  public static final int C4 = 24;

  public static final int C5 = 33;

  public static final int D = 8;

  public static final int D0 = 3;

  public static final int D1 = 5;

  public static final int D2 = 0;

  public static final int D3 = 5;

  public static final int D4 = 25;

  public static final int D5 = 34;

  public static final int E = 9;

  public static final int E0 = 4;

  public static final int E1 = 6;

  public static final int E2 = 1;

  public static final int E3 = 6;

  public static final int E5 = 35;

  public static final int F = 10;

  public static final int F0 = 5;

  public static final int F1 = 7;

  public static final int F3 = 7;

  public static final int F4 = 0;

  public static final int F5 = 36;

  public static final int G = 11;

  public static final int G0 = 6;

  public static final int G1 = 8;

  public static final int G2 = 0;

  public static final int G3 = 8;

  public static final int G4 = 1;

  public static final int G5 = 37;

  public static final int H1 = 9;

  public static final int H2 = 1;

  public static final int H3 = 9;

  public static final int H4 = 2;

  public static final int H5 = 38;

  public static final int I = 3;

  public static final int I0 = 0;

  public static final int I1 = 10;

  public static final int I4 = 3;

  public static final int I5 = 39;

  public static final int J0 = 1;

  public static final int J1 = 11;

  public static final int J2 = 0;

  public static final int J3 = 0;

  public static final int J4 = 4;

  public static final int J5 = 40;

  /**
   * From K onward the single uppercase letters restart at 0 and climb to Z at 15, so K equals b
   * and L equals c.
   */
  public static final int K = 0;

  public static final int K1 = 12;

  public static final int K2 = 1;

  public static final int K3 = 1;

  public static final int K4 = 5;

  public static final int K5 = 41;

  public static final int L = 1;

  public static final int L0 = 0;

  public static final int L1 = 13;

  public static final int L2 = 2;

  public static final int L3 = 2;

  public static final int L4 = 6;

  public static final int L5 = 42;

  public static final int M = 2;

  public static final int M0 = 1;

  public static final int M1 = 14;

  public static final int M3 = 3;

  public static final int M4 = 7;

  public static final int M5 = 43;

  public static final int N = 3;

  public static final int N0 = 2;

  public static final int N1 = 15;

  public static final int N2 = 0;

  public static final int N3 = 4;

  public static final int N4 = 8;

  public static final int N5 = 44;

  public static final int O = 4;

  public static final int O1 = 16;

  public static final int O2 = 1;

  public static final int O3 = 5;

  public static final int O4 = 9;

  public static final int O5 = 45;

  public static final int P = 5;

  public static final int P0 = 0;

  public static final int P1 = 19;

  public static final int P2 = 2;

  public static final int P3 = 6;

  public static final int P4 = 10;

  public static final int P5 = 46;

  public static final int Q = 6;

  public static final int Q0 = 1;

  public static final int Q1 = 20;

  public static final int Q3 = 9;

  public static final int Q4 = 12;

  public static final int Q5 = 47;

  public static final int R = 7;

  public static final int R0 = 2;

  public static final int R2 = 0;

  public static final int R3 = 10;

  public static final int R4 = 14;

  public static final int R5 = 48;

  public static final int S = 8;

  public static final int S0 = 3;

  public static final int S1 = 0;

  public static final int S2 = 1;

  public static final int S5 = 49;

  public static final int T = 9;

  public static final int T0 = 4;

  public static final int T1 = 1;

  public static final int T3 = 0;

  public static final int T4 = 0;

  public static final int T5 = 50;

  public static final int U = 10;

  public static final int U0 = 5;

  public static final int U1 = 2;

  public static final int U2 = 0;

  public static final int U3 = 1;

  public static final int U5 = 51;

  public static final int V = 11;

  public static final int V0 = 6;

  public static final int V3 = 2;

  public static final int V4 = 0;

  public static final int V5 = 52;

  public static final int W = 12;

  public static final int W0 = 7;

  public static final int W1 = 1;

  public static final int W2 = 0;

  public static final int W3 = 3;

  public static final int W4 = 1;

  public static final int W5 = 55;

  public static final int X = 13;

  public static final int X0 = 8;

  public static final int X1 = 2;

  public static final int X2 = 1;

  public static final int X3 = 4;

  public static final int X4 = 2;

  public static final int X5 = 56;

  public static final int Y = 14;

  public static final int Y0 = 9;

  public static final int Y1 = 3;

  public static final int Y2 = 2;

  public static final int Y3 = 5;

  public static final int Y4 = 3;

  public static final int Y5 = 57;

  public static final int Z = 15;

  public static final int Z0 = 10;

  public static final int Z1 = 4;

  public static final int Z2 = 3;

  public static final int Z3 = 6;

  public static final int Z4 = 4;

  public static final int Z5 = 58;

  /**
   * a0 to v0 rise by one from 16 to 37, then w0 jumps to 39, so no 0-suffixed name holds 38.
   */
  public static final int a0 = 16;

  public static final int a1 = 11;

  public static final int a2 = 6;

  public static final int a3 = 4;

  public static final int a4 = 7;

  public static final int a5 = 5;

  public static final int a6 = 59;

  /**
   * Eight entries, the first three far below the other five. final fixes only the reference: any
   * code can still overwrite an element, and every later reader then sees the new value. The same
   * holds for every array in this class.
   */
  public static final int[] a = new int[] {
      16842964, 16843919, 16844096, 2130968969, 2130968995, 2130969214, 2130969215, 2130969519};

  public static final int b = 0;

  public static final int b0 = 17;

  public static final int b1 = 12;

  public static final int b2 = 7;

  public static final int b3 = 5;

  public static final int b5 = 6;

  public static final int b6 = 60;

  public static final int c = 1;

  public static final int c0 = 18;

  public static final int c1 = 13;

  public static final int c2 = 8;

  public static final int c3 = 6;

  public static final int c4 = 0;

  public static final int c5 = 7;

  public static final int c6 = 61;

  public static final int d = 2;

  public static final int d0 = 19;

  public static final int d1 = 14;

  public static final int d2 = 9;

  public static final int d3 = 7;

  public static final int d5 = 8;

  public static final int d6 = 62;

  public static final int e = 3;

  public static final int e0 = 20;

  public static final int e1 = 15;

  public static final int e3 = 8;

  public static final int e4 = 0;

  public static final int e5 = 9;

  public static final int f = 4;

  public static final int f0 = 21;

  public static final int f1 = 16;

  public static final int f2 = 0;

  public static final int f3 = 9;

  public static final int f4 = 1;

  public static final int f5 = 10;

  public static final int f6 = 0;

  public static final int g = 5;

  public static final int g0 = 22;

  public static final int g2 = 1;

  public static final int g3 = 10;

  public static final int g4 = 2;

  public static final int g5 = 11;

  public static final int g6 = 1;

  public static final int h = 6;

  public static final int h0 = 23;

  public static final int h1 = 0;

  public static final int h2 = 2;

  public static final int h3 = 11;

  public static final int h4 = 3;

  public static final int h5 = 12;

  public static final int h6 = 2;

  public static final int i = 7;

  public static final int i0 = 24;

  public static final int i1 = 1;

  public static final int i2 = 3;

  public static final int i3 = 12;

  public static final int i4 = 4;

  public static final int i5 = 13;

  public static final int j0 = 25;

  public static final int j2 = 4;

  public static final int j3 = 13;

  public static final int j4 = 5;

  public static final int j5 = 14;

  /**
   * Two entries that differ by exactly 1, so j[1] - j[0] is 1.
   */
  public static final int[] j = new int[] {2130969211, 2130969212};

  public static final int k = 0;

  public static final int k0 = 26;

  public static final int k1 = 0;

  public static final int k2 = 5;

  public static final int k3 = 14;

  public static final int k4 = 6;

  public static final int k5 = 15;

  /**
   * Seven entries; 2130968658 and 2130968660 are two apart, while the other gaps are wider.
   */
  public static final int[] m = new int[] {
      2130968648, 2130968658, 2130968660, 2130969075, 2130969268, 2130969335, 2130969686};

  public static final int l = 1;

  public static final int l0 = 27;

  public static final int l1 = 1;

  public static final int l2 = 6;

  public static final int l3 = 15;

  public static final int l4 = 7;

  public static final int l5 = 16;

  public static final int m0 = 28;

  public static final int m2 = 7;

  public static final int m3 = 16;

  public static final int m4 = 8;

  public static final int m5 = 17;

  public static final int n = 0;

  public static final int n0 = 29;

  public static final int n1 = 0;

  public static final int n2 = 8;

  public static final int n3 = 17;

  public static final int n4 = 9;

  public static final int n5 = 18;

  public static final int o = 1;

  public static final int o0 = 30;

  public static final int o2 = 9;

  public static final int o3 = 18;

  public static final int o4 = 10;

  public static final int o5 = 19;

  public static final int p = 2;

  public static final int p0 = 31;

  public static final int p1 = 0;

  public static final int p3 = 19;

  public static final int p4 = 11;

  public static final int p5 = 20;

  public static final int q = 3;

  public static final int q0 = 32;

  public static final int q1 = 1;

  public static final int q2 = 0;

  public static final int q3 = 20;

  public static final int q4 = 12;

  public static final int q5 = 21;

  public static final int r = 4;

  public static final int r0 = 33;

  public static final int r2 = 1;

  public static final int r4 = 13;

  public static final int r5 = 22;

  public static final int s = 5;

  public static final int s0 = 34;

  public static final int s1 = 0;

  public static final int s2 = 2;

  public static final int s3 = 0;

  public static final int s4 = 14;

  public static final int s5 = 23;

  public static final int t = 6;

  public static final int t0 = 35;

  public static final int t1 = 1;

  public static final int t2 = 3;

  public static final int t4 = 15;

  public static final int t5 = 24;

  public static final int u0 = 36;

  public static final int u1 = 2;

  public static final int u2 = 4;

  public static final int u3 = 0;

  public static final int u4 = 16;

  public static final int u5 = 25;

  /**
   * Thirteen entries. Its last two, 2130969473 and 2130969476, also appear in J, x1, p2, F2, V2,
   * I3 and U4, so a change to either value has to be made in each of those arrays too.
   */
  public static final int[] u = new int[] {
      16843840, 2130968656, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968673,
      2130968674, 2130968675, 2130969054, 2130969473, 2130969476};

  public static final int v0 = 37;

  public static final int v2 = 5;

  public static final int v4 = 17;

  public static final int v5 = 26;

  public static final int w0 = 39;

  public static final int w1 = 0;

  public static final int w2 = 6;

  public static final int w3 = 0;

  public static final int w4 = 18;

  public static final int w5 = 27;

  public static final int x = 2;

  public static final int x0 = 40;

  public static final int x2 = 10;

  public static final int x4 = 19;

  public static final int x5 = 28;

  public static final int y = 3;

  public static final int y0 = 41;

  public static final int y1 = 0;

  public static final int y2 = 11;

  public static final int y3 = 0;

  public static final int y4 = 20;

  public static final int y5 = 29;

  public static final int z1 = 1;

  public static final int z3 = 1;

  public static final int z4 = 21;

  public static final int z5 = 30;

  /**
   * Thirteen entries. Its last five, 2130968843, 2130968844, 2130968846, 2130968847 and
   * 2130968849, also appear in I3, which adds 2130968845 and 2130968848 between them.
   */
  public static final int[] H = new int[] {
      16843071, 16843072, 2130968726, 2130968727, 2130968728, 2130968730, 2130968731, 2130968732,
      2130968843, 2130968844, 2130968846, 2130968847, 2130968849};

  /**
   * Forty-two entries, the longest array after U4: seven small values come first, then 35 large
   * ones.
   */
  public static final int[] J = new int[] {
      16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968749, 2130968750,
      2130968753, 2130968754, 2130968756, 2130968757, 2130968758, 2130968760, 2130968761,
      2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968771, 2130968772,
      2130968773, 2130968775, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794,
      2130968795, 2130968796, 2130968982, 2130969066, 2130969078, 2130969083, 2130969452,
      2130969473, 2130969476, 2130969483, 2130969606, 2130969615};

  /**
   * Seven entries; 2130968767 to 2130968769 form a run of three, and 2130969470 and 2130969492
   * also appear in R1.
   */
  public static final int[] z0 = new int[] {
      2130968748, 2130968767, 2130968768, 2130968769, 2130969470, 2130969490, 2130969492};

  public static final int[] H0 = new int[] {2130968786, 2130968789};

  /**
   * Three entries; the middle one, 2130969260, is also the only entry of r3.
   */
  public static final int[] K0 = new int[] {2130968787, 2130969260, 2130969471};

  /**
   * Seventeen entries, none of them small; 2130968997 to 2130969003 form a run of seven.
   */
  public static final int[] O0 = new int[] {
      2130968801, 2130968802, 2130968850, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001,
      2130969002, 2130969003, 2130969271, 2130969458, 2130969460, 2130969520, 2130969640,
      2130969641, 2130969651};

  public static final int[] g1 = new int[] {2130969149, 2130969150};

  public static final int[] j1 = new int[] {2130968665, 2130968666};

  /**
   * m1 holds only the first entry of j1. The two are separate arrays, so writing into one leaves
   * the other as it was.
   */
  public static final int[] m1 = new int[] {2130968665};

  public static final int[] o1 = new int[] {2130969126, 2130969218};

  public static final int[] r1 = new int[] {16843017, 16843264, 2130969050};

  /**
   * A one-element array: index 0 is the only valid index, and any other index throws
   * ArrayIndexOutOfBoundsException. The same holds for m1, T2, r3, t3, v3, b4 and S4.
   */
  public static final int[] v1 = new int[] {16843296};

  /**
   * Twenty-one entries. Its run 16843191 to 16843194 also opens e2, and its last two, 2130969521
   * and 2130969522, also close p2 and I3.
   */
  public static final int[] x1 = new int[] {
      16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968656, 2130968657,
      2130968859, 2130968969, 2130969077, 2130969079, 2130969080, 2130969081, 2130969084,
      2130969085, 2130969452, 2130969473, 2130969476, 2130969521, 2130969522};

  /**
   * Only the first entry, 2130968747, is missing from z0; the other two also appear there.
   */
  public static final int[] R1 = new int[] {2130968747, 2130969470, 2130969492};

  /**
   * Ten entries: one small value, the runs 2130968918 to 2130968921 and 2130969712 to 2130969714,
   * and two single values between them.
   */
  public static final int[] V1 = new int[] {
      16843277, 2130968918, 2130968919, 2130968920, 2130968921, 2130969333, 2130969408, 2130969712,
      2130969713, 2130969714};

  /**
   * Ten entries. The four small ones repeat the run in x1, and 2130969119, 2130969120 and
   * 2130969132 also appear in V2.
   */
  public static final int[] e2 = new int[] {
      16843191, 16843192, 16843193, 16843194, 2130969110, 2130969119, 2130969120, 2130969127,
      2130969128, 2130969132};

  /**
   * Twelve entries; 2130968749 and 2130968753 also appear in J, while 2130968751 and 2130968752
   * appear in no other array.
   */
  public static final int[] p2 = new int[] {
      16843237, 2130968729, 2130968749, 2130968751, 2130968752, 2130968753, 2130969452, 2130969473,
      2130969476, 2130969515, 2130969521, 2130969522};

  public static final int[] z2 = new int[] {2130968709, 2130969683};

  /**
   * z2 and C2 hold the same two values in the same order but are distinct arrays, so z2 == C2 is
   * false while Arrays.equals(z2, C2) is true. 2130969683 is also the only entry of b4.
   */
  public static final int[] C2 = new int[] {2130968709, 2130969683};

  /**
   * Holds just the pair 2130969473 and 2130969476, which u, J, x1, p2, V2, I3 and U4 also contain.
   */
  public static final int[] F2 = new int[] {2130969473, 2130969476};

  public static final int[] I2 = new int[] {16843958, 16844159, 2130969217};

  /**
   * Differs from I2 only in its first entry: 16842804 here, 16843958 there. 16842804 also begins J
   * and e6.
   */
  public static final int[] M2 = new int[] {16842804, 16844159, 2130969217};

  public static final int[] Q2 = new int[] {2130968788, 2130969135};

  public static final int[] T2 = new int[] {2130969328};

  /**
   * Twenty-three entries. 2130969119 to 2130969125 form a run of seven, and 16842964 and
   * 2130968969 also appear in both a and x1.
   */
  public static final int[] V2 = new int[] {
      16842964, 16842973, 16843039, 2130968969, 2130969059, 2130969109, 2130969111, 2130969113,
      2130969114, 2130969115, 2130969116, 2130969119, 2130969120, 2130969121, 2130969122,
      2130969123, 2130969124, 2130969125, 2130969129, 2130969132, 2130969292, 2130969473,
      2130969476};

  public static final int[] r3 = new int[] {2130969260};

  public static final int[] t3 = new int[] {2130969105};

  public static final int[] v3 = new int[] {2130968672};

  /**
   * Ten entries in two runs, 2130968854 to 2130968858 and 2130968860 to 2130968864. The value
   * between them, 2130968859, appears in x1 instead.
   */
  public static final int[] x3 = new int[] {
      2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968860, 2130968861,
      2130968862, 2130968863, 2130968864};

  public static final int[] I3 = new int[] {
      2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849,
      2130969473, 2130969476, 2130969521, 2130969522};

  /**
   * Eight entries. 16843039 is shared with J and V2, and 2130968656 and 2130968657 are also the
   * first two large entries of x1.
   */
  public static final int[] S3 = new int[] {
      16843039, 2130968612, 2130968632, 2130968653, 2130968656, 2130968657, 2130968969, 2130969266};

  public static final int[] b4 = new int[] {2130969683};

  /**
   * Twenty-six entries from 2130969544 to 2130969570 in steps of one, with 2130969567 left out.
   * Index k therefore holds 2130969544 + k for k up to 22 and 2130969545 + k after that; for
   * example, index 23 holds 2130969568.
   */
  public static final int[] d4 = new int[] {
      2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551,
      2130969552, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558,
      2130969559, 2130969560, 2130969561, 2130969562, 2130969563, 2130969564, 2130969565,
      2130969566, 2130969568, 2130969569, 2130969570};

  /**
   * Sixteen entries, twelve small and four large. The name E4 belongs to this array, so no int E4
   * sits beside E0 to E5.
   */
  public static final int[] E4 = new int[] {
      16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
      16843108, 16843692, 16844165, 2130969040, 2130969048, 2130969576, 2130969610};

  public static final int[] S4 = new int[] {2130969608};

  /**
   * Sixty-three entries, so valid indexes run from 0 to 62. Three small values come first, then
   * runs such as 2130968685 to 2130968695, eleven in a row.
   */
  public static final int[] U4 = new int[] {
      16842766, 16842906, 16843088, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689,
      2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968865, 2130968866,
      2130968867, 2130968868, 2130968869, 2130968870, 2130968974, 2130968975, 2130968976, 2130968977,
      2130968978, 2130968979, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991,
      2130968992, 2130968996, 2130969061, 2130969062, 2130969063, 2130969064, 2130969069, 2130969070,
      2130969071, 2130969072, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969372,
      2130969373, 2130969374, 2130969395, 2130969396, 2130969397, 2130969473, 2130969476, 2130969507,
      2130969508, 2130969509, 2130969510, 2130969511, 2130969529, 2130969530, 2130969531};

  /**
   * Three entries: 16842804, shared with J and M2, then the adjacent pair 2130968980 and
   * 2130968981.
   */
  public static final int[] e6 = new int[] {16842804, 2130968980, 2130968981};

  /**
   * v, w and z are plain ints placed after the arrays; v is 0 and w is 1, the same as k and l, so
   * a value of 1 could have come from several names.
   */
  public static final int v = 0;

  public static final int w = 1;

  public static final int z = 4;
}

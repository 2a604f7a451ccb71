package privelix.fusion;

import privelix.fusion.Utils.Tools;

public class Expr extends Expression {
    private long[] inst;
    private long[] ptrb;

    private double[] bfix;
    private long[] subj;
    private Variable x;

    /**
     * Adds (isadd) or subtracts two expressions of matching shape, merging their
     * sparse instance lists where both are sparse.
     */
    private static Expression addsub_op(Expression _a,
            Expression _b,
            boolean isadd) {
        // Operands that have no model can be combined with anything; only two different non-null
        // models are rejected.
        if (_a.model != null && _b.model != null && _a.model != _b.model) {
            throw new privelix.fusion.LengthError("Operands belong to different models");
        }

        // A missing shape on one side is accepted only when the other shape is one-dimensional.
        // With both shapes missing, only the element counts are compared.
        if (_a.shape == null && _b.shape == null) { if (_a.size() != _b.size()) { throw new LengthError("Operand dimensions do not match"); } }
        else {
            if (_b.shape == null && _a.shape.realnd()!=1) { throw new LengthError("Operand shapes do not match"); }
            if (_a.shape == null && _b.shape.realnd()!=1) { throw new LengthError("Operand shapes do not match"); }
            if (!_a.shape.compare(_b.shape)) { throw new LengthError("Operand shapes do not match"); }
        }

        FlatExpr a = _a.eval();
        FlatExpr b = _b.eval();

        int nnzest;
        int ninst = 0;
        {
            int ainst_ptr = 0;
            int binst_ptr = 0;
            // If either side is dense (inst == null), the result has one instance per element of
            // that side, and the sparse side's instance indices are used directly as positions
            // below. Otherwise count the union of the two sorted instance lists: {0,2,5} and {2,3}
            // give 4.
            if (a.inst == null) { ninst = (int)a.ptrb.length-1; }
            else if (b.inst == null) { ninst = (int)b.ptrb.length-1; }
            else {
                while (ainst_ptr < a.inst.length && binst_ptr < b.inst.length) {
                    if (a.inst[ainst_ptr] < b.inst[binst_ptr]) { ++ainst_ptr; }
                    else if (a.inst[ainst_ptr] > b.inst[binst_ptr]) { ++binst_ptr; }
                    else { ++ainst_ptr; ++binst_ptr; }
                    ninst++;
                }
                ninst += a.inst.length-ainst_ptr;
                ninst += b.inst.length-binst_ptr;
            }

            // No terms are merged or dropped, even when both sides refer to the same variable
            // element, so the result holds exactly the sum of both coefficient counts.
            nnzest = 0;
            if (a.cof != null) nnzest += a.cof.length;
            if (b.cof != null) nnzest += b.cof.length;
        }

        long[] idxb = new long[(int)nnzest];
        double[]   csub_v = new double[(int)nnzest];
        long[] pserb = new long[ninst+1];
        double[]   bfix_v = null;

        // The result refers to a stacked variable in which b's elements follow a's, so every subj
        // index taken from b must be shifted by the element count of a.x.
        Variable x = stack_x_vars(a.x,b.x);

        int nspl_a = 0;
        int nspl_b = 0;

        long xsize_a=0;
        long xsize_b=0;
        long ce = 0;
        if (a.x != null) xsize_a = (long)a.x.size();
        if (b.x != null) xsize_b = (long)b.x.size();

        long[] inst = null;
        if (a.inst != null && b.inst != null) {
            // keep indexes
            int aik = 0;
            int bik = 0;
            int ik  = 0;
            int aiknext;
            int biknext;

            while (aik < a.inst.length && bik < b.inst.length) {
                if (a.inst[aik] < b.inst[bik]) {
                    pserb[ik] = a.ptrb[aik+1]-a.ptrb[aik];
                    ++ik;
                    ++aik;
                }
                else if (a.inst[aik] > b.inst[bik]) {
                    pserb[ik] = b.ptrb[bik+1]-b.ptrb[bik];
                    ++ik;
                    ++bik;
                }
                else {
                    pserb[ik] = a.ptrb[aik+1]-a.ptrb[aik] + b.ptrb[bik+1]-b.ptrb[bik];
                    ++ik;
                    ++aik;
                    ++bik;

                }
            }

            while (aik < a.inst.length) {
                pserb[ik] = a.ptrb[aik+1]-a.ptrb[aik];
                ++aik;
                ++ik;
            }
            while (bik < b.inst.length) {
                pserb[ik] = b.ptrb[bik+1]-b.ptrb[bik];
                ++bik;
                ++ik;
            }
        }
        else {
            // Here pserb holds the number of terms per output instance. A sparse side adds only to
            // its listed instances, which requires each of its inst values to be below ninst.
            if (a.inst == null) {
                for (int i = 0; i < ninst; ++i) {
                    pserb[i] = a.ptrb[i+1]-a.ptrb[i];
                }
            }
            else {
                for (int i = 0; i < a.inst.length; ++i) {
                    pserb[(int)a.inst[ i]] = a.ptrb[i+1]-a.ptrb[i];
                }
            }
            if (b.inst == null) {
                for (int i = 0; i < ninst; ++i) {
                    pserb[i] += (long)b.ptrb[i+1]-(long)b.ptrb[i];
                }
            }
            else {
                for (int i = 0; i < b.inst.length; ++i) {
                    pserb[(int)b.inst[ i]] += b.ptrb[i+1]-b.ptrb[i];
                }
            }
        }

        // Set pointers in ptrb
        long tmp = pserb[0];
        pserb[0] = 0;
        for (int i = 0; i < ninst; ++i) {
            final long tmp2 = pserb[i+1];
            pserb[i+1] = pserb[i] + tmp;
            tmp = tmp2;
        }

        // The array is zero-initialised, so an instance missing from one operand gets no constant
        // from that side.
        if (a.bfix != null || b.bfix != null) bfix_v = new double[pserb.length-1];
        if (a.inst != null && b.inst != null) {
            inst = new long[ninst];
            int aik = 0;
            int aik_len = a.inst.length;
            int bik = 0;
            int bik_len = b.inst.length;
            // This offset is 0 when a has no variable, so b's indices are then left unshifted.
            final long x_a_nelem = a.x != null ? a.x.shape.size : 0;

            for (int i = 0; i < ninst; ++i) {
                ce = pserb[i];
                // This step merges the two sorted instance lists. Once b is exhausted only a
                // remains, and the reverse also holds.
                if (bik >= bik_len || (aik < aik_len && a.inst[aik] < b.inst[bik])) {
                    // only a
                    final long ni = a.ptrb[aik+1]-a.ptrb[aik];
                    inst[i] = a.inst[aik];
                    Tools.arraycopy(a.subj, a.ptrb[aik], idxb, ce, ni);
                    Tools.arraycopy(a.cof,  a.ptrb[aik], csub_v, ce, ni);
                    ++aik;
                }
                else if (aik >= aik_len || a.inst[aik] > b.inst[bik] ) {
                    // only b
                    final long ni = b.ptrb[bik+1]-b.ptrb[bik];
                    inst[i] = b.inst[bik];
                    Tools.arraycopy(b.subj, b.ptrb[bik], idxb, ce, ni);
                    for (int j = 0; j < ni; ++j) { idxb[(int)(ce+j)] += x_a_nelem; }
                    Tools.arraycopy(b.cof,  b.ptrb[bik], csub_v, ce, ni);
                    // Subtraction negates only b's coefficients; a's coefficients are copied
                    // unchanged.
                    if (!isadd) for (int j = 0; j < ni; ++j) { csub_v[(int)(ce+j)] = -csub_v[(int)(ce+j)]; }
                    ++bik;
                }
                else {
                    final long nia = a.ptrb[aik+1]-a.ptrb[aik];
                    final long nib = b.ptrb[bik+1]-b.ptrb[bik];
                    inst[i] = a.inst[aik];

                    // For a shared instance, a's terms come first, then b's shifted terms.
                    // Duplicate variable indices are kept as separate entries.
                    Tools.arraycopy(a.subj, a.ptrb[aik], idxb, ce,     nia);
                    Tools.arraycopy(b.subj, b.ptrb[bik], idxb, ce+nia, nib);
                    Tools.arraycopy(a.cof,  a.ptrb[aik], csub_v, ce,     nia);
                    Tools.arraycopy(b.cof,  b.ptrb[bik], csub_v, ce+nia, nib);
                    for (int j = 0; j < nib; ++j) { idxb[(int)(ce+nia+j)] += x_a_nelem; }
                    if (!isadd) for (int j = 0; j < nib; ++j) { csub_v[(int)(ce+nia+j)] = -csub_v[(int)(ce+nia+j)]; }
                    ++aik;
                    ++bik;
                }
            }

            // a's constants are written first, so b's pass below can add to or subtract from them
            // on shared instances. Instances that appear only in b are assigned directly.
            if (a.bfix != null) {
                int aik2 = 0;
                int bik2 = 0;
                for (int i = 0; i < ninst; ++i) {
                    if (bik2 >= bik_len || (aik2 < aik_len && a.inst[aik2] < b.inst[bik2])) {
                        bfix_v[i] = a.bfix[aik2];
                        ++aik2;
                    }
                    else if (aik2 >= aik_len || a.inst[aik2] > b.inst[bik2]) {
                        ++bik2;
                    }
                    else {
                        bfix_v[i] = a.bfix[aik2];
                        ++aik2;
                        ++bik2;
                    }
                }
            }
            if (b.bfix != null) {
                int aik2 = 0;
                int bik2 = 0;
                if (isadd) {
                    for (int i = 0; i < ninst; ++i) {
                        if (bik2 >= bik_len || (aik2 < aik_len && a.inst[aik2] < b.inst[bik2])) {
                            ++aik2;
                        }
                        else if (aik2 >= aik_len || a.inst[aik2] > b.inst[bik2]) {
                            bfix_v[i] = b.bfix[bik2];
                            ++bik2;
                        }
                        else {
                            bfix_v[i] += b.bfix[bik2];
                            ++aik2;
                            ++bik2;
                        }
                    }
                }
                else {
                    for (int i = 0; i < ninst; ++i) {
                        if (bik2 >= bik_len || (aik2 < aik_len && a.inst[aik2] < b.inst[bik2])) {
                            ++aik2;
                        }
                        else if (aik2 >= aik_len || a.inst[aik2] > b.inst[bik2]) {
                            bfix_v[i] = -b.bfix[bik2];
                            ++bik2;
                        }
                        else {
                            bfix_v[i] -= b.bfix[bik2];
                            ++aik2;
                            ++bik2;
                        }
                    }
                }
            }


        }
        else {
            //element-aligned
            if (a.inst == null) {
                // add full matrix
                for (int i = 0; i < ninst; ++i) {
                    final long ni = a.ptrb[i+1]-a.ptrb[i];
                    final long pos = pserb[i];
                    Tools.arraycopy(a.subj, a.ptrb[i], idxb, pos, ni);
                    Tools.arraycopy(a.cof,  a.ptrb[i], csub_v, pos, ni);
                    pserb[i] += ni;
                }
                // A dense a has one constant per instance, so a.bfix is copied in full.
                if (a.bfix != null) Tools.arraycopy(a.bfix,0,bfix_v, 0, bfix_v.length);
            }
            else {
                // add sparse matrix
                for (int i = 0; i < a.inst.length; ++i) {
                    final long ni = a.ptrb[i+1]-a.ptrb[i];
                    final long pos = pserb[(int)a.inst[ i] ];

                    Tools.arraycopy(a.subj, a.ptrb[i], idxb, pos, ni);
                    Tools.arraycopy(a.cof,  a.ptrb[i], csub_v, pos, ni);
                    pserb[(int)a.inst[ i] ] += ni;
                }
                if (a.bfix != null) for (int i = 0; i < a.inst.length; ++i) { bfix_v[(int)a.inst[ i] ] = a.bfix[i]; }
            }

            // b's variables follow a's in the stacked variable
            final long x_a_nelem = a.x!=null ? a.x.shape.size : 0;

            if (b.inst == null) {
                if (isadd) {
                    for (int i = 0; i < ninst; ++i) {
                        final long ni = b.ptrb[i+1]-b.ptrb[i];
                        final long pos = pserb[i];
                        Tools.arraycopy(b.subj, b.ptrb[i], idxb, pos, ni);
                        Tools.arraycopy(b.cof,  b.ptrb[i], csub_v, pos, ni);
                        for (long j = 0; j < ni; ++j) idxb[(int)(j+pos)] += (long)x_a_nelem;
                        pserb[i] += ni;
                    }
                    // A dense b lines up element by element with the result, so its constants are
                    // added by position.
                    if (b.bfix != null) for (int i = 0; i < b.bfix.length; ++i) bfix_v[i] += b.bfix[i];
                }
                else {
                    for (int i = 0; i < ninst; ++i) {
                        final long ni = b.ptrb[i+1]-b.ptrb[i];
                        final long pos = pserb[i];
                        Tools.arraycopy(b.subj, b.ptrb[i], idxb, pos, ni);
                        Tools.arraycopy(b.cof,  b.ptrb[i], csub_v, pos, ni);
                        for (long j = 0; j < ni; ++j) idxb[(int)(j+pos)] += (long)x_a_nelem;
                        for (long j = 0; j < ni; ++j) csub_v[(int)(j+pos)] = -csub_v[(int)(j+pos)];
                        pserb[i] += ni;
                    }
                    if (b.bfix != null) for (int i = 0; i < b.bfix.length; ++i) bfix_v[i] -= b.bfix[i];
                }
            }
            else {
                if (isadd) {
                    for (int i = 0; i < b.inst.length; ++i) {
                        final long ni = b.ptrb[i+1]-b.ptrb[i];
                        final long pos = pserb[(int)b.inst[ i] ];
                        Tools.arraycopy(b.subj, b.ptrb[i], idxb, pos, ni);
                        Tools.arraycopy(b.cof,  b.ptrb[i], csub_v, pos, ni);
                        for (long j = 0; j < ni; ++j) idxb[(int)(j+pos)] += (long)x_a_nelem;
                        pserb[(int)b.inst[ i] ] += ni;
                    }
                    if (b.bfix != null) for (int i = 0; i < b.inst.length; ++i) bfix_v[(int)b.inst[ i] ] += b.bfix[i];
                }
                else {
                    for (int i = 0; i < b.inst.length; ++i) {
                        final long ni = b.ptrb[i+1]-b.ptrb[i];
                        final long pos = pserb[(int)b.inst[ i] ];
                        Tools.arraycopy(b.subj, b.ptrb[i], idxb, pos, ni);
                        Tools.arraycopy(b.cof,  b.ptrb[i], csub_v, pos, ni);
                        for (long j = 0; j < ni; ++j) idxb[(int)(j+pos)] += (long)x_a_nelem;
                        for (long j = 0; j < ni; ++j) csub_v[(int)(j+pos)] = -csub_v[(int)(j+pos)];
                        pserb[(int)b.inst[ i] ] += ni;

                    }
                    if (b.bfix != null) {
                        for (int i = 0; i < b.inst.length; ++i) { bfix_v[(int)b.inst[ i] ] -= b.bfix[i]; }
                    }
                }
            }

            // During the element-aligned copy, each pserb[i] was advanced past the entries written
            // for instance i, so it now equals the start of instance i+1. Shifting right by one
            // restores the starts: for example, {2,3,6} becomes {0,2,3,6}.
            for (int i = ninst; i > 0; --i) { pserb[i] = pserb[i-1]; }
            pserb[0] = 0;
        }
        // The result takes a's shape, which the checks above matched against b's.
        return new Expr(pserb,x,
                        idxb,csub_v,bfix_v,
                        a.shape, inst);
    }

    /**
     * Elementwise sum of variables that all have the same shape.
     */
    public static Expression add(Variable[] vs) {
        if (vs == null) { throw new NullPointerException("Argument vs may not be null"); }
        if (vs.length>0 && vs[0] == null) { throw new NullPointerException("Argument vs may contain null"); }

        // vs[0] is used as the reference shape; every other operand must compare equal to it.
        Set shape = vs[0].shape;
        int      nd = shape.nd;
        long rows = shape.size;
        long cols = shape.size;



        // Each result element has one term per operand, all with coefficient 1.
        long nelem= rows*vs.length;
        for (int i = 1; i < vs.length; ++i) {
            if (vs[i] == null) { throw new NullPointerException("Argument vs may not contain null"); }
            if (!shape.compare(vs[i].shape)) { throw new privelix.fusion.DimensionError("Mismatching operand dimensions"); }
        }

        // One pointer per result element, stepping by the operand count. With 3 elements and 2
        // operands this gives {0,2,4,6}.
        long[] ptrb = Tools.range(0,nelem+vs.length,vs.length);
        // After stacking, operand j's elements start at j*rows in x.
        Variable x = Variable.vstack(vs);

        long[] idxb = new long[(int)nelem];
        double[] cof  = Tools.ones((int)nelem);

        // element i of the result refers to element i of every operand
        long sz=vs.length;
        for (int i = 0,iidx=0; i < rows; ++i,iidx+=sz) {
            for (int j = 0; j < sz; ++j) {
                idxb[iidx+j]=i+j*rows;
            }
        }

        return new Expr(ptrb,x,
                        idxb,cof,null,
                        shape,null,1);
    }

}

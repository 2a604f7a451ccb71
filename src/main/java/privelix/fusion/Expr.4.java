package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * Builds linear expressions from variables, constants and other expressions. Rows are described by
 * ptrb ranges into subj and cof.
 */
public class Expr extends Expression
{
  /** Variable whose elements appear in the expression. */
  private Variable x;

  /** Row pointers indicating the range of elements in subj and cof
   * belonging to each row of the expression.
   */
  private long[] ptrb;

  /** Subscripts of variable elements. */
  private long[] subj;

  /** Element index of each row range given by ptrb. */
  private long[] inst;

  /** Constant part */
  private double[] bfix;

  /**
   * Joins along dimension 1. The array and each of its entries must be non-null.
   */
  public static Expression hstack(Expression[] exprs) {
    if (exprs == null)
      throw new NullPointerException("Argument exprs may not be null");
    for (Expression e : exprs)
      if (e == null)
        throw new NullPointerException("Arguments for hstack may not be null");
    return Expr.stack(exprs, 1);
  }
  /**
   * No null check is made here; the arguments are passed straight to stack.
   */
  public static Expression hstack(Expression e1, Expression e2) {
    return Expr.stack(new Expression[] {e1,e2},1);
  }


     /**
      * The overloads below convert a double with constTerm and a Variable with asExpr before
      * joining along dimension 1. A null Variable fails in asExpr, while a null Expression is
      * passed on unchecked.
      */
     public static Expression hstack(double e1, Variable e2) { 
            return Expr.stack(new Expression[] {
                         constTerm(e1), 
                         e2.asExpr()},1); }

     public static Expression hstack(double e1, Expression e2) {
         return Expr.stack(new Expression[] {
                         constTerm(e1), 
                         e2},1); }

     public static Expression hstack(Variable e1, double e2) { 
            return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         constTerm(e2)},1); }

     public static Expression hstack(Variable e1, Variable e2) { 
            return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         e2.asExpr()},1); }

     public static Expression hstack(Variable e1, Expression e2) {
         return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         e2},1); }

     public static Expression hstack(Expression e1, double e2) {
         return Expr.stack(new Expression[] {
                         e1,
                         constTerm(e2)},1); }

     public static Expression hstack(Expression e1, Variable e2) {
         return Expr.stack(new Expression[] {
                         e1,
                         e2.asExpr()},1); }


     public static Expression hstack(double e1, double e2, Variable e3) {
                      return Expr.stack(new Expression[] {
                         constTerm(e1), 
                         constTerm(e2), 
                         e3.asExpr()},1); }

     public static Expression hstack(double e1, double e2, Expression e3) { 
                      return Expr.stack(new Expression[] {
                         constTerm(e1), 
                         constTerm(e2), 
                         e3},1); }

     public static Expression hstack(double e1, Variable e2, double e3) {
                      return Expr.stack(new Expression[] {
                         constTerm(e1), 
                         e2.asExpr(), 
                         constTerm(e3)},1); }

     public static Expression hstack(double e1, Variable e2, Variable e3) {
                      return  Expr.stack(new Expression[] {
                         constTerm(e1), 
                         e2.asExpr(), 
                         e3.asExpr()},1); }

     public static Expression hstack(double e1, Variable e2, Expression e3) { 
                      return Expr.stack(new Expression[] {
                         constTerm(e1), 
                         e2.asExpr(), 
                         e3},1); }

     public static Expression hstack(double e1, Expression e2, double e3) {
                      return Expr.stack(new Expression[] {
                         constTerm(e1), 
                         e2, 
                         constTerm(e3)},1); }

     public static Expression hstack(double e1, Expression e2, Variable e3) {
         return  Expr.stack(new Expression[] {
                         constTerm(e1), 
                         e2, 
                         e3.asExpr()},1); }

     public static Expression hstack(double e1, Expression e2, Expression e3) { 
                      return Expr.stack(new Expression[] {
                         constTerm(e1), 
                         e2, 
                         e3},1); }

     public static Expression hstack(Variable e1, double e2, double e3) {
                      return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         constTerm(e2), 
                         constTerm(e3)},1); }

     public static Expression hstack(Variable e1, double e2, Variable e3) {
                      return  Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         constTerm(e2), 
                         e3.asExpr()},1); }

     public static Expression hstack(Variable e1, double e2, Expression e3) { 
                      return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         constTerm(e2), 
                         e3},1); }

     public static Expression hstack(Variable e1, Variable e2, double e3) {
                      return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         e2.asExpr(), 
                         constTerm(e3)},1); }

     public static Expression hstack(Variable e1, Variable e2, Variable e3) {
                      return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         e2.asExpr(), 
                         e3.asExpr()},1); }

     public static Expression hstack(Variable e1, Variable e2, Expression e3) { 
                      return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         e2.asExpr(), 
                         e3},1); }

     public static Expression hstack(Variable e1, Expression e2, double e3) {
                      return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         e2, 
                         constTerm(e3)},1); }

     public static Expression hstack(Variable e1, Expression e2, Variable e3) {
         return  Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         e2, 
                         e3.asExpr()},1); }

     public static Expression hstack(Variable e1, Expression e2, Expression e3) {
                      return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         e2, 
                         e3},1); }

     public static Expression hstack(Expression e1, double e2, double e3) {
                      return Expr.stack(new Expression[] {
                         e1, 
                         constTerm(e2), 
                         constTerm(e3)},1); }

     public static Expression hstack(Expression e1, double e2, Variable e3) {
                      return  Expr.stack(new Expression[] {
                         e1, 
                         constTerm(e2), 
                         e3.asExpr()},1); }

     public static Expression hstack(Expression e1, double e2, Expression e3) { 
                      return Expr.stack(new Expression[] {
                         e1, 
                         constTerm(e2), 
                         e3},1); }

     public static Expression hstack(Expression e1, Variable e2, double e3) {
                      return Expr.stack(new Expression[] {
                         e1, 
                         e2.asExpr(), 
                         constTerm(e3)},1); }

     public static Expression hstack(Expression e1, Variable e2, Variable e3) {
                      return  Expr.stack(new Expression[] {
                         e1, 
                         e2.asExpr(), 
                         e3.asExpr()},1); }

     public static Expression hstack(Expression e1, Variable e2, Expression e3) { 
                      return Expr.stack(new Expression[] {
                         e1, 
                         e2.asExpr(), 
                         e3},1); }

     public static Expression hstack(Expression e1, Expression e2, double e3) {
                      return  Expr.stack(new Expression[] {
                         e1, 
                         e2, 
                         constTerm(e3)},1); }

     public static Expression hstack(Expression e1, Expression e2, Variable e3) {
                      return  Expr.stack(new Expression[] {
                         e1, 
                         e2, 
                         e3.asExpr()},1); }

     /**
      * This is the only fixed-arity hstack that checks its Expression arguments for null before
      * stacking.
      */
     public static Expression hstack(Expression e1, Expression e2, Expression e3) { 
         if (e1 == null || e2 == null || e3 == null)
           throw new NullPointerException("Arguments e1, e2 and e3 may not be null");
                      return  Expr.stack(new Expression[] {
                         e1, 
                         e2, 
                         e3},1); }


   
  /**
   * Joins along dimension 0. The array and each of its entries must be non-null.
   */
  public static Expression vstack(Expression[] exprs) {
     if (exprs == null)
       throw new NullPointerException("Argument exprs may not be null");
     for (Expression e : exprs)
       if (e == null)
         throw new NullPointerException("Arguments for vstack may not be null");
     return Expr.stack(exprs, 0);
   }
                               
   /**
    * The fixed-arity overloads convert doubles with constTerm and Variables with asExpr, then join
    * along dimension 0. They do not check Expression arguments for null.
    */
   public static Expression vstack(Expression e1, Expression e2) {
     return Expr.stack(new Expression[] {e1,e2}, 0); }
                            

  public static Expression vstack(Expression e1, Variable e2) {
    return  Expr.stack(new Expression[] {e1,e2.asExpr()}, 0); }

  public static Expression vstack(Expression e1, double e2) {
    return  Expr.stack(new Expression[] {e1,constTerm(e2)}, 0); }



  public static Expression vstack(Variable e1, Expression e2) {
    return Expr.stack(new Expression[] {e1.asExpr(),e2}, 0); }

  public static Expression vstack(Variable e1, Variable e2) {
    return Expr.stack(new Expression[] {e1.asExpr(),e2.asExpr()}, 0); }

  public static Expression vstack(Variable e1, double e2) {
    return Expr.stack(new Expression[] {e1.asExpr(),constTerm(e2)}, 0); }



  public static Expression vstack(double e1, Expression e2) {
    return Expr.stack(new Expression[] {constTerm(e1),e2}, 0); }

  public static Expression vstack(double e1, Variable e2) {
    return Expr.stack(new Expression[] {constTerm(e1),e2.asExpr()}, 0); }



  public static Expression vstack(Expression e1, Expression e2, Expression e3) {
    return  Expr.stack(new Expression[] {e1,e2,e3}, 0); }

  public static Expression vstack(Expression e1, Expression e2, Variable e3) {
    return  Expr.stack(new Expression[] {e1,e2,e3.asExpr()}, 0); }

  public static Expression vstack(Expression e1, Expression e2, double e3) {
    return  Expr.stack(new Expression[] {e1,e2,constTerm(e3)}, 0); }



  /**
   * Parameter names here are out of order. The stacked order is always the argument position, so
   * the parameter named e3 is placed second.
   */
  public static Expression vstack(Expression e1, Variable e3, Expression e2) {
    return Expr.stack(new Expression[] {e1,e3.asExpr(),e2}, 0); }

  public static Expression vstack(Expression e1, Variable e3, Variable e2) {
    return  Expr.stack(new Expression[] {e1,e3.asExpr(),e2.asExpr()}, 0); }

  public static Expression vstack(Expression e1, Variable e2, double e3) {
    return  Expr.stack(new Expression[] {e1,e2.asExpr(),constTerm(e3)}, 0); }



  public static Expression vstack(Expression e1, double e2, Expression e3) {
    return  Expr.stack(new Expression[] {e1,constTerm(e2),e3}, 0); }

  public static Expression vstack(Expression e1, double e2, Variable e3) {
    return  Expr.stack(new Expression[] {e1,constTerm(e2),e3.asExpr()}, 0); }

  public static Expression vstack(Expression e1, double e2, double e3) {
    return  Expr.stack(new Expression[] {e1,constTerm(e2),constTerm(e3)}, 0); }



  /**
   * Again the array follows argument position, not the parameter names: e1, then the parameter
   * named e3, then the one named e2.
   */
  public static Expression vstack(Variable e1, Expression e3, Expression e2) {
    return Expr.stack(new Expression[] {e1.asExpr(),e3,e2}, 0); }

  public static Expression vstack(Variable e1, Expression e3, Variable e2) {
    return Expr.stack(new Expression[] {e1.asExpr(),e3,e2.asExpr()}, 0); }

  public static Expression vstack(Variable e1, Expression e2, double e3) {
    return  Expr.stack(new Expression[] {e1.asExpr(),e2,constTerm(e3)}, 0); }



  public static Expression vstack(Variable e1, Variable e3, Expression e2) {
    return  Expr.stack(new Expression[] {e1.asExpr(),e3.asExpr(),e2}, 0); }

  public static Expression vstack(Variable e1, Variable e2, Variable e3) {
    return  Expr.stack(new Expression[] {e1.asExpr(),e2.asExpr(),e3.asExpr()}, 0); }

  public static Expression vstack(Variable e1, Variable e2, double e3) {
    return  Expr.stack(new Expression[] {e1.asExpr(),e2.asExpr(),constTerm(e3)}, 0); }



  public static Expression vstack(Variable e1, double e2, Expression e3) {
    return  Expr.stack(new Expression[] {e1.asExpr(),constTerm(e2),e3}, 0); }

  public static Expression vstack(Variable e1, double e2, Variable e3) {
    return  Expr.stack(new Expression[] {e1.asExpr(),constTerm(e2),e3.asExpr()}, 0); }

  public static Expression vstack(Variable e1, double e2, double e3) {
    return  Expr.stack(new Expression[] {e1.asExpr(),constTerm(e2),constTerm(e3)}, 0); }



  public static Expression vstack(double e1, Expression e3, Expression e2) {
    return  Expr.stack(new Expression[] {constTerm(e1),e3,e2}, 0); }

  public static Expression vstack(double e1, Expression e3, Variable e2) {
    return  Expr.stack(new Expression[] {constTerm(e1),e3,e2.asExpr()}, 0); }

  public static Expression vstack(double e1, Expression e2, double e3) {
    return  Expr.stack(new Expression[] {constTerm(e1),e2,constTerm(e3)}, 0); }



  public static Expression vstack(double e1, Variable e3, Expression e2) {
    return  Expr.stack(new Expression[] {constTerm(e1),e3.asExpr(),e2}, 0); }

  public static Expression vstack(double e1, Variable e2, Variable e3) {
    return  Expr.stack(new Expression[] {constTerm(e1),e2.asExpr(),e3.asExpr()}, 0); }

  public static Expression vstack(double e1, Variable e2, double e3) {
    return  Expr.stack(new Expression[] {constTerm(e1),e2.asExpr(),constTerm(e3)}, 0); }



  public static Expression vstack(double e1, double e3, Expression e2) {
    return Expr.stack(new Expression[] {constTerm(e1),constTerm(e3),e2}, 0); }

  public static Expression vstack(double e1, double e2, Variable e3) {
    return Expr.stack(new Expression[] {constTerm(e1),constTerm(e2),e3.asExpr()}, 0); }

  public static Expression vstack(double e1, double e2, double e3) {
    return Expr.stack(new Expression[] {constTerm(e1),constTerm(e2),constTerm(e3)}, 0); }
            
 
    
   /**
    * Every row array and every entry is checked for null up front. The inner stack calls then
    * receive only checked input.
    */
   public static Expression stack(Expression[][] exprs) {
     if (exprs == null) throw new NullPointerException("Argument exprs may not be null");
     for (Expression[] y : exprs) {
       if (y == null) throw new NullPointerException("Arguments for stack may not be null");
       for (Expression e : y)
         if (e == null) throw new NullPointerException("Arguments for stack may not be null");
     }
       
     // Each inner array is first joined along dimension 1 into one row block. The blocks are then
     // joined along dimension 0, so exprs[i][j] ends up in block row i, block column j.
     Expression[] hconcs = new Expression[exprs.length];
     for (int i = 0, ic = exprs.length; i < ic; ++i) 
       hconcs[i] = Expr.stack(exprs[i],1); // Don't check here
     return Expr.stack(hconcs, 0); // Don't check here
   }
    
    public static Expression dot(double[] c, Expression e) {
      if (c == null || e == null) throw new NullPointerException("Arguments for dot may not be null");
  
      
      FlatExpr ef = e.eval();
      final double[] cof_loc;
      final long[] subj_loc;
      final double[] bfix_loc;
      final long[] ptrb_loc;
  
      // The operand size is checked before its dimensionality. An input that fails both checks
      // therefore raises LengthError here, whereas dot(Variable, double[]) raises DimensionError
      // in that case.
      if (ef.shape.size != c.length) throw new LengthError("Lengths of operands do not match");
      if (ef.shape.realnd() != 1) throw new DimensionError("Dimensions of operands do not match");
  
      // The result is a single row spanning all terms of the input. Repeated subscripts from
      // different rows stay as separate entries.
      ptrb_loc = new long[] { 0, ef.subj.length };
      cof_loc = new double[ef.cof.length];
      subj_loc = Tools.arraycopy(ef.subj);
    
      // When inst is set, row i holds element inst[i] of the expression, so each row's
      // coefficients are scaled by c at that element index rather than by c[i]. Rows that are
      // absent contribute nothing, so the sum over all elements is still exact.
      if (ef.inst != null) { // a lin.expr.
        for (int i = 0; i < ef.inst.length; ++i) 
          for (long ti = ef.ptrb[i], tm = ef.ptrb[i+1]; ti < tm; ++ti)
            cof_loc[(int)ti] = c[(int) ef.inst[i]]*ef.cof[(int)ti];
               
        if (ef.bfix != null) {
          double[] bfix_x = new double[1];
          // The constant of the result is the sum of bfix[i] times the c entry for that row's
          // element. For example, c = {2, 3} and bfix = {1, 4} on elements 0 and 1 give 2*1 + 3*4
          // = 14.
          for (int i = 0; i < ef.inst.length; ++i)
            bfix_x[0] += ef.bfix[i] * c[(int)ef.inst[i]];
          bfix_loc = bfix_x;
        }
        else bfix_loc = null; 
      }
      else { // constant or variable 
        // Without inst every element has its own row, so row i is element i and is scaled by c[i].
        // The result keeps the same subscripts and number of terms as the input, with coefficients
        // rescaled.
        for (int i = 0; i < ef.ptrb.length-1; ++i) 
          for (long ti = ef.ptrb[i], tm = ef.ptrb[i+1]; ti < tm; ++ti)
            cof_loc[(int)ti] = ef.cof[(int)ti] * c[i];
  
        if (ef.bfix != null) {
          double[] bfix_x = new double[1];
          for (int i = 0; i < ef.bfix.length; ++i)
            bfix_x[0] += ef.bfix[i]*c[i];
          bfix_loc = bfix_x;
        }
        else bfix_loc = null;
      }
      
      Variable x_loca = null;
      // The variable is reshaped to one dimension of its full size, matching the linear subscripts
      // kept in subj.
      if (ef.x != null)
        x_loca = Variable.reshape(ef.x,(int)( ef.x.shape.size));
  
      return new Expr(ptrb_loc,x_loca,subj_loc,cof_loc,bfix_loc,null,null,1);
    }
  
  
    /**
     * Delegates with the arguments swapped. The inner product is symmetric, so the order of the
     * operands does not matter.
     */
    public static Expression dot(Expression e, double[] c) {
      if (e == null || c == null) throw new NullPointerException("Arguments for dot may not be null");
      return Expr.dot(c,e);
    }
  
    /**
     * Delegates to dot(Variable, double[]) with the arguments swapped. The null check is repeated
     * there.
     */
    public static Expression dot(double[] c, Variable x) {
      if (c == null || x == null) throw new NullPointerException("Arguments for dot may not be null");
      return Expr.dot(x, c);
    }
  
    public static Expression dot(Variable x, double[] c) {
      if (x == null || c == null) throw new NullPointerException("Arguments for dot may not be null");
  
      // Only one-dimensional variables are accepted, and their size must equal c.length, so that
      // subscript k pairs with c[k].
      if (x.shape.realnd() != 1) throw new DimensionError("Dimensions of operands do not match");
      if (x.shape.size != c.length)   throw new LengthError("Operand lengths do not match");
  
      // There is one row holding c.length terms, with subscripts 0 through c.length-1 and the
      // entries of c as coefficients.
      long[] ptrb = new  long[] { 0, c.length };
      final  long[] subj = Tools.range(0l,c.length);
  
      final double[] cof = Tools.arraycopy(c);
  
      return new Expr(ptrb,
                          Variable.reshape(x,(int)( x.shape.size)),
                          subj,
                          cof,
                          null,
                          null,
                          null,
                          1);
    }
  
    /**
     * Delegates to dot(Matrix, Variable), which performs the shape check.
     */
    public static Expression dot(Variable x, Matrix M) throws LengthError
    {
      if (x == null || M == null) throw new NullPointerException("Arguments for dot may not be null");
  
      return Expr.dot(M, x);
    }
  
    /***************************************** 
     *  Expr.dot(Matrix,Variable)
     ****************************************** 
     * Takes a Variable x and a Matrix M of the same two-dimensional shape
     * and returns the inner product, the sum of M[i,j]*x[i,j].
     */
    public static Expression dot(Matrix M, Variable x) throws LengthError
    {
      if (x == null || M == null) throw new NullPointerException("Arguments for dot may not be null");
  
      // x must be exactly two-dimensional with the same row and column counts as M, so that
      // subscripts computed from M address the matching elements of x.
      if (x.shape.nd != 2 || x.shape.dim(0) != M.dimi || x.shape.dim(1) != M.dimj)
        throw new DimensionError("Dimensions of operands do not match");
  
      double[] cof_v=null;
      long[]   subj_v=null; 
      
      Expr resexpr;
      if (M instanceof DenseMatrix) {
        final DenseMatrix DM = (DenseMatrix)M;
        final double[] data = DM.data;
  
        int numnz = 0;
      
        for (long i = 0; i < DM.nnz; ++i)
          if ( 0.0 < DM.data[(int)i] || 0.0 > DM.data[(int)i] )
            numnz += 1;
  
        // Zeros are filtered out only when there is at least one. If every entry is nonzero,
        // DM.data and a plain range of subscripts are handed to the result without building new
        // arrays here.
        if ( numnz < DM.nnz ) {
          final long[] nzindex = new long[numnz];
          final double[] nzval = new double[numnz];
          // numnz is reset so it can serve as the write position. The second pass must use the
          // same test as the counting pass, or the arrays would be over- or under-filled.
          numnz = 0;
  
          for (long i = 0; i < DM.nnz; ++i)
            if ( 0.0 < DM.data[(int)i] || DM.data[(int)i] < 0.0 )
            {  
              // The position i in DM.data is used directly as the element subscript of x.
              nzindex[numnz] = i;
              nzval[numnz]   = DM.data[(int)i]; 
              numnz += 1;
            }
  
          resexpr = new Expr(new long[] { 0 , nzindex.length },
                       x, 
                       nzindex,
                       nzval,
                       null,
                       null,null,1);
        }
        else 
          resexpr = new Expr(new long[] { 0 , DM.nnz },
                                  Variable.reshape(x,(int)( x.shape.size)), 
                                  Tools.range(DM.nnz),
                                  DM.data,null,null,null,1);
      }
      else {// general matrix given by its nonzero triplets
        Matrix SM = M; 
        final long nnz   = SM.numNonzeros();
        if (nnz > 0) {
          cof_v  = new double[(int)nnz];
          subj_v = new long[(int)nnz];
  
          final int[] rowi = new int[(int)nnz];
          final int[] colj = new int[(int)nnz];
          SM.getDataAsTriplets(rowi,colj,cof_v);
    
          for (long i_ = 0, ic = nnz; i_ < ic; ++i_) {
            // Each (row, column) triplet maps to the linear subscript row*dimj + col. For example,
            // with dimj = 3, entry (1, 2) becomes subscript 5.
            subj_v[(int)i_] = rowi[(int)i_]*M.dimj + colj[(int)i_];
          }
          resexpr = new Expr(new long[] { 0 , nnz },
                               Variable.reshape(x,(int)( x.shape.size)), 
                               subj_v, cof_v, null,
                                 null,null,1);
        }
        else // All zeros
          resexpr = new Expr(new long[] { 0, 0  },
                         Variable.reshape(x,(int)( x.shape.size)), 
                         new long[] {},
                         new double[] {},
                         null,null,null,1);
      }
      
      return resexpr; 
  
    }
  
  }

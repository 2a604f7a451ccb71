/*
 * Checks the dense and sparse Matrix types, the triplet helpers in CommonTools and index Sets,
 * mostly without any model. Dense contents are read through getDataAsArray in row-major order, and
 * sparse contents through triplets sorted by row and then column. Only the test
 * setsShapeAndNameVariablesAndConstraints builds and solves a Model, where sets give variables and
 * constraints their shape and element names.
 */
package privelix.fusion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Matrices and index sets. */
public class MatrixSetTest {
  /**
   * Used only for solved levels; matrix contents are compared with tolerance 0.
   */
  private static final double TOL = 1e-5;

  /** D = [[1,2,3],[4,5,6]] dense and S = the same pattern with entries (0,1)=2, (1,0)=4, (1,2)=6. */
  @Test
  public void matricesHoldTheirEntries() {
    Matrix D = new DenseMatrix(new double[][] {{1, 2, 3}, {4, 5, 6}});
    // The triplets are given out of order, (1,2), (0,1), (1,0), and the getDataAsTriplets check
    // below expects them sorted by row, then column.
    Matrix S = Matrix.sparse(2, 3, new int[] {1, 0, 1}, new int[] {2, 1, 0}, new double[] {6, 2, 4});
    // The transpose of D is the 3x2 matrix [[1,4],[2,5],[3,6]], read row by row.
    assertArrayEquals(new double[] {1, 4, 2, 5, 3, 6}, D.transpose().getDataAsArray(), 0.0);
    assertEquals(6.0, D.get(1, 2), 0.0);
    assertEquals("DenseMatrix(2,3: [ 1.0,2.0,3.0 ],[ 4.0,5.0,6.0 ])", D.toString());
    int[] i = new int[3], j = new int[3];
    double[] v = new double[3];
    S.getDataAsTriplets(i, j, v);
    assertArrayEquals(new int[] {0, 1, 1}, i);
    assertArrayEquals(new int[] {1, 0, 2}, j);
    assertArrayEquals(new double[] {2, 4, 6}, v, 0.0);
    assertEquals(4.0, S.get(1, 0), 0.0);
    assertEquals(0.0, S.get(0, 0), 0.0);
    // S transposed and densified is [[0,4],[2,0],[0,6]].
    assertArrayEquals(new double[] {0, 4, 2, 0, 0, 6}, S.transpose().getDataAsArray(), 0.0);
    assertEquals("SparseMatrix(2,3, (0,1,2.0),(1,0,4.0),(1,2,6.0) )", S.toString());
    // Offset 1 puts 1 and 2 on the superdiagonal of a 3x3 matrix, at (0,1) and (1,2).
    assertArrayEquals(new double[] {0, 1, 0, 0, 0, 2, 0, 0, 0}, Matrix.diag(new double[] {1, 2}, 1).getDataAsArray(), 0.0);
    // The anti-diagonal of a 3x3 matrix runs from (0,2) through (1,1) to (2,0).
    assertArrayEquals(new double[] {0, 0, 1, 0, 2, 0, 3, 0, 0}, Matrix.antidiag(new double[] {1, 2, 3}).getDataAsArray(), 0.0);
    // Two copies of diag(1,2) are placed as blocks along the diagonal of a 4x4 matrix.
    assertArrayEquals(new double[] {1, 0, 0, 0, 0, 2, 0, 0, 0, 0, 1, 0, 0, 0, 0, 2},
        Matrix.diag(2, Matrix.diag(new double[] {1, 2})).getDataAsArray(), 0.0);
  }

  /** [[0,5],[7,0]] from unsorted triplets, and the triplets of [[1,2],[0,3]] sorted and transposed. */
  @Test
  public void tripletsAreSortedAndTransposed() {
    Matrix S = new SparseMatrix(2, 2, new int[] {1, 0}, new int[] {0, 1}, new double[] {7, 5});
    assertEquals(5.0, S.get(0, 1), 0.0);
    long[] order = {0, 1, 2};
    // Sorts positions 0 to 3 of order by the keys 3, 1, 2, so the index of the smallest key comes
    // first: [1, 2, 0].
    CommonTools.argQsortNR(order, new int[] {3, 1, 2}, null, 0, 3);
    assertArrayEquals(new long[] {1, 2, 0}, order);
    int[] ti = {0, 0, 1}, tj = {0, 1, 1};
    double[] tv = {1, 2, 3};
    int[][] mi = new int[1][], mj = new int[1][];
    long[][] li = new long[1][], lj = new long[1][];
    double[][] mv = new double[1][], lv = new double[1][];
    // The one-element outer arrays receive the filled outputs at index 0, once as int and once as
    // long arrays; (0,0,1), (0,1,2), (1,1,3) become (0,0,1), (1,0,2), (1,1,3) in row order.
    CommonTools.transposeTriplets(ti, tj, tv, mi, mj, mv, 3, 2, 2);
    CommonTools.transposeTriplets(ti, tj, tv, li, lj, lv, 3, 2, 2);
    assertArrayEquals(new int[] {0, 1, 1}, mi[0]);
    assertArrayEquals(new int[] {0, 0, 1}, mj[0]);
    assertArrayEquals(new double[] {1, 2, 3}, mv[0], 0.0);
    assertArrayEquals(new long[] {0, 1, 1}, li[0]);
    assertArrayEquals(new long[] {0, 0, 1}, lj[0]);
    assertArrayEquals(new double[] {1, 2, 3}, lv[0], 0.0);
  }

  /** Offset anti-diagonals lie above (positive) or below (negative) the anti-diagonal. */
  @Test
  public void antidiagonalOffsetsAndEmptyMatrices() {
    // Offset 1 places the values at (0,1) and (1,0); offset -1 on the next line places them at
    // (1,2) and (2,1).
    assertArrayEquals(new double[] {0, 1, 0, 2, 0, 0, 0, 0, 0}, Matrix.antidiag(new double[] {1, 2}, 1).getDataAsArray(), 0.0);
    assertArrayEquals(new double[] {0, 0, 0, 0, 0, 1, 0, 2, 0}, Matrix.antidiag(new double[] {1, 2}, -1).getDataAsArray(), 0.0);
    // The scalar 5 fills the two positions of the offset-1 anti-diagonal of a 3x3 matrix.
    assertArrayEquals(new double[] {0, 5, 0, 5, 0, 0, 0, 0, 0}, Matrix.antidiag(3, 5.0, 1).getDataAsArray(), 0.0);
    // Offset 2 lies outside a 2x2 matrix, so nothing is stored, and the matrix prints as an empty
    // sparse matrix.
    Matrix E = Matrix.diag(2, 1.0, 2);
    assertArrayEquals(new double[] {0, 0, 0, 0}, E.getDataAsArray(), 0.0);
    assertEquals(0.0, E.get(1, 1), 0.0);
    assertEquals("SparseMatrix(2,2,  )", E.toString());
    assertArrayEquals(new double[6], Matrix.sparse(Matrix.sparse(2, 3)).getDataAsArray(), 0.0);
    // Triplet arrays of different lengths are rejected, as is row index 2 in a 2-row matrix on the
    // next line.
    assertThrows(SparseFormatError.class, () -> Matrix.sparse(2, 2, new int[] {0}, new int[] {0, 1}, new double[] {1}));
    assertThrows(SparseFormatError.class, () -> Matrix.sparse(2, 2, new int[] {2}, new int[] {0}, new double[] {1}));
    // The 1x2 matrix stores two entries, but the row array has room for only one.
    assertThrows(LengthError.class, () -> Matrix.sparse(new double[][] {{1, 2}}).getDataAsTriplets(new int[1], new int[2], new double[2]));
  }

  /**
   * max sum(x) + sum(y) with x <= 5 over the keys a,b,c and y <= 2 over {a,b} x {0,1}: the names
   * of the elements come from the sets, and the levels are the bounds.
   */
  @Test
  public void setsShapeAndNameVariablesAndConstraints() throws Exception {
    // c bounds x + 1 by 6, so x stops at 5; the element names in toString come from the set keys,
    // b for x and b,0 for flat index 2 of y.
    Model M = new Model("sets");
    try {
      Set abc = Set.make(new String[] {"a", "b", "c"});
      Set ab01 = Set.make(Set.make(new String[] {"a", "b"}), Set.make(2));
      Variable x = M.variable("x", abc, Domain.greaterThan(0.0));
      Variable y = M.variable("y", ab01, Domain.greaterThan(0.0));
      Constraint c = M.constraint("c", Expr.add(x, 1.0), Domain.lessThan(6.0));
      Constraint d = M.constraint("d", y, Domain.lessThan(2.0));
      M.objective(ObjectiveSense.Maximize, Expr.add(Expr.sum(x), Expr.sum(y)));
      M.solve();
      assertArrayEquals(new double[] {5, 5, 5}, x.level(), TOL);
      assertArrayEquals(new double[] {2, 2, 2, 2}, y.level(), TOL);
      // Slicing from 1 to 3 selects b and c, because the end index is exclusive.
      assertArrayEquals(new double[] {6, 6}, c.slice(1, 3).level(), TOL);
      assertEquals("c[b] :  + 1.0 x[b] + 1.0  < 6.0", c.toString().split("\n")[1]);
      assertEquals("d[b,0] :  + 1.0 y[b,0]  < 2.0", d.toString().split("\n")[2]);
      assertArrayEquals(new double[] {5, 5}, x.slice(new int[] {1}, new int[] {3}).level(), TOL);
      assertEquals(4, ab01.getSize());
    } finally {
      M.dispose();
    }
  }

  /**
   * Set slices have an exclusive end, so slice(1,1) is empty; sets of several dimensions number
   * keys in row-major order, with the last index varying fastest.
   */
  @Test
  public void setSlicesKeysAndNames() {
    Set abc = Set.make(new String[] {"a", "b", "c"});
    assertEquals("{'b','c'}", abc.slice(1, 3).toString());
    assertEquals("{'b','c'}", abc.slice(new int[] {1}, new int[] {3}).toString());
    assertEquals("{}", abc.slice(1, 1).toString());
    assertEquals("b", abc.getname(1));
    Set N = Set.make(2, 3);
    // In a 2x3 set, index 5 = 1*3 + 2 is key (1,2), and index 4 = 1*3 + 1 prints as 1,1.
    assertArrayEquals(new int[] {1, 2}, N.idxtokey(5));
    assertEquals("1,1", N.indexToString(4));
    Set P = Set.make(new Set[] {abc, Set.make(2)});
    assertEquals(6, P.getSize());
    // In the product of {a,b,c} and a 2-element set, index 5 = 2*2 + 1 is (c, 1).
    assertEquals("c,1", P.indexToString(5));
    assertTrue(Set.make(1, 3).compare(Set.make(3)));
    // A negative dimension raises SetDefinitionError, and a slice end past the 3 elements raises
    // SliceError.
    assertThrows(SetDefinitionError.class, () -> Set.make(new int[] {-1, 2}));
    assertThrows(SliceError.class, () -> abc.slice(new int[] {1}, new int[] {4}));
  }
}

/*
 * Element of the prime field of order Q, kept as limbs in an int array and handled through Nat256
 * and SecP256K1Field. Each arithmetic method writes into a freshly created array and wraps it in a
 * new element, leaving both operands unchanged. divide inverts the divisor and then multiplies.
 * sqrt runs a fixed exponentiation chain and then checks its result by squaring.
 */
package unnamed;

import java.math.BigInteger;

public class SecP256K1FieldElement extends ECFieldElement {
   public static final BigInteger Q;
   /**
    * Read as eight ints by hashCode; the int[] constructor stores the caller's array as is, so
    * that array must not be changed afterwards.
    */
   public int[] limbs;

   public SecP256K1FieldElement(BigInteger value) {
      // Accepts only 0 <= value < Q; null, negative or too-large values throw.
      if (value != null && value.signum() >= 0 && value.compareTo(Q) < 0) {
         this.limbs = SecP256K1Field.fromBigInteger(value);
      } else {
         throw new IllegalArgumentException("x value invalid for SecP256K1FieldElement");
      }
   }

   public SecP256K1FieldElement() {
      this.limbs = Nat256.create();
   }

   public SecP256K1FieldElement(int[] limbs) {
      this.limbs = limbs;
   }

   @Override
   public BigInteger toBigInteger() {
      return Nat256.toBigInteger(this.limbs);
   }

   @Override
   public int getBitLength() {
      return Q.bitLength();
   }

   @Override
   public boolean isZero() {
      return Nat256.isZero(this.limbs);
   }

   @Override
   public boolean isOne() {
      return Nat256.isOne(this.limbs);
   }

   @Override
   public boolean testBitZero() {
      return Nat256.getBit(this.limbs, 0) == 1;
   }

   @Override
   public ECFieldElement add(ECFieldElement other) {
      int[] x = this.limbs;
      // The other operand must be a SecP256K1FieldElement, or the cast throws ClassCastException.
      int[] y = ((SecP256K1FieldElement)other).limbs;
      int[] z = Nat256.create();
      SecP256K1Field.add(x, y, z);
      return new SecP256K1FieldElement(z);
   }

   @Override
   public ECFieldElement addOne() {
      int[] z = Nat256.create();
      SecP256K1Field.addOne(this.limbs, z);
      return new SecP256K1FieldElement(z);
   }

   @Override
   public ECFieldElement subtract(ECFieldElement other) {
      int[] x = this.limbs;
      int[] y = ((SecP256K1FieldElement)other).limbs;
      int[] z = Nat256.create();
      SecP256K1Field.subtract(x, y, z);
      return new SecP256K1FieldElement(z);
   }

   @Override
   public ECFieldElement multiply(ECFieldElement other) {
      int[] x = this.limbs;
      int[] y = ((SecP256K1FieldElement)other).limbs;
      int[] z = Nat256.create();
      SecP256K1Field.multiply(x, y, z);
      return new SecP256K1FieldElement(z);
   }

   @Override
   public ECFieldElement divide(ECFieldElement other) {
      int[] z = Nat256.create();
      int[] y = ((SecP256K1FieldElement)other).limbs;
      Mod.invert(SecP256K1Field.P, y, z);
      // z holds the inverse of other; the product with this overwrites it, giving this divided by
      // other.
      SecP256K1Field.multiply(z, this.limbs, z);
      return new SecP256K1FieldElement(z);
   }

   @Override
   public ECFieldElement negate() {
      int[] z = Nat256.create();
      SecP256K1Field.negate(this.limbs, z);
      return new SecP256K1FieldElement(z);
   }

   @Override
   public ECFieldElement square() {
      int[] z = Nat256.create();
      SecP256K1Field.square(this.limbs, z);
      return new SecP256K1FieldElement(z);
   }

   @Override
   public ECFieldElement invert() {
      int[] z = Nat256.create();
      Mod.invert(SecP256K1Field.P, this.limbs, z);
      return new SecP256K1FieldElement(z);
   }

   // Addition chain for the square root; null when this element has none.
   @Override
   public ECFieldElement sqrt() {
      int[] x = this.limbs;
      // Zero and one are their own square roots, so they return this unchanged.
      if (!Nat256.isOne(x) && !Nat256.isZero(x)) {
         int[] t1 = Nat256.create();
         SecP256K1Field.square(x, t1);
         // t1 = x^3; the next pair makes t2 = x^7.
         SecP256K1Field.multiply(t1, x, t1);
         int[] t2 = Nat256.create();
         SecP256K1Field.square(t1, t2);
         SecP256K1Field.multiply(t2, x, t2);
         int[] t3 = Nat256.create();
         SecP256K1Field.squareN(t2, 3, t3);
         SecP256K1Field.multiply(t3, t2, t3);
         SecP256K1Field.squareN(t3, 3, t3);
         SecP256K1Field.multiply(t3, t2, t3);
         SecP256K1Field.squareN(t3, 2, t3);
         // Exponent traced: t3 goes x^63, x^511, then x^2047 = x^(2^11 - 1).
         SecP256K1Field.multiply(t3, t1, t3);
         int[] t4 = Nat256.create();
         SecP256K1Field.squareN(t3, 11, t4);
         SecP256K1Field.multiply(t4, t3, t4);
         SecP256K1Field.squareN(t4, 22, t3);
         SecP256K1Field.multiply(t3, t4, t3);
         int[] t5 = Nat256.create();
         SecP256K1Field.squareN(t3, 44, t5);
         SecP256K1Field.multiply(t5, t3, t5);
         int[] t6 = Nat256.create();
         SecP256K1Field.squareN(t5, 88, t6);
         // Doubling the run of ones: t4 = x^(2^22 - 1), t3 = x^(2^44 - 1), t5 = x^(2^88 - 1), t6 =
         // x^(2^176 - 1).
         SecP256K1Field.multiply(t6, t5, t6);
         SecP256K1Field.squareN(t6, 44, t5);
         // t5 = x^(2^220 - 1), joining the 176 and 44 runs.
         SecP256K1Field.multiply(t5, t3, t5);
         SecP256K1Field.squareN(t5, 3, t3);
         SecP256K1Field.multiply(t3, t2, t3);
         SecP256K1Field.squareN(t3, 23, t3);
         SecP256K1Field.multiply(t3, t4, t3);
         SecP256K1Field.squareN(t3, 6, t3);
         SecP256K1Field.multiply(t3, t1, t3);
         SecP256K1Field.squareN(t3, 2, t3);
         SecP256K1Field.square(t3, t1);
         // The check squares the candidate t3 into t1; any mismatch with x means the chain's
         // output is not a root.
         return Nat256.eq(x, t1) ? new SecP256K1FieldElement(t3) : null;
      } else {
         return this;
      }
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof SecP256K1FieldElement)) {
         return false;
      } else {
         SecP256K1FieldElement element = (SecP256K1FieldElement) other;
         // Equality compares limb values, so two separately built elements with the same value are
         // equal.
         return Nat256.eq(this.limbs, element.limbs);
      }
   }

   @Override
   public int hashCode() {
      // Equal elements share limb values, so they also share this hash.
      return Q.hashCode() ^ IntArrays.hashCode(this.limbs, 0, 8);
   }

   static {
      // Q comes from PrimeCurve256.fieldOrder and also fixes getBitLength.
      Q = PrimeCurve256.fieldOrder;
   }
}

/*
 * Describes a finite field built over a base field by a minimal polynomial. The characteristic
 * comes from the base field, the degree from the polynomial, and the dimension is the product of
 * the two.
 */
package unnamed;

import java.math.BigInteger;

import org.spongycastle.math.field.FiniteField;
import org.spongycastle.math.field.Polynomial;
import org.spongycastle.math.field.PolynomialExtensionField;

public class ExtensionField
    implements PolynomialExtensionField
{
    public final FiniteField baseField;
    public final Polynomial minimalPolynomial;

    public ExtensionField(FiniteField baseField, Polynomial minimalPolynomial)
    {
        this.baseField = baseField;
        this.minimalPolynomial = minimalPolynomial;
    }

    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (!(other instanceof ExtensionField))
        {
            return false;
        }
        ExtensionField that = (ExtensionField)other;
        // Equal only when both the base field and the polynomial are equal, the same two parts
        // hashCode combines.
        return baseField.equals(that.baseField) &&
               minimalPolynomial.equals(that.minimalPolynomial);
    }

    public BigInteger getCharacteristic()
    {
        return baseField.getCharacteristic();
    }

    public FiniteField getSubfield()
    {
        return baseField;
    }

    public int getDegree()
    {
        return minimalPolynomial.getDegree();
    }

    public Polynomial getMinimalPolynomial()
    {
        return minimalPolynomial;
    }

    public int getDimension()
    {
        // For a base field of dimension 1 and a polynomial of degree 163, the dimension is 163.
        return baseField.getDimension() * minimalPolynomial.getDegree();
    }

    public int hashCode()
    {
        // The polynomial hash is rotated 16 bits before the XOR so that two equal component hashes
        // do not cancel to zero.
        return baseField.hashCode() ^ HashUtils.rotateLeft(minimalPolynomial.hashCode(), 16);
    }
}

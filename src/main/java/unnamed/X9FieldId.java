/*
 * ASN.1 field identifier for elliptic-curve parameters: a field-type object identifier plus
 * parameters. The parameters hold either a prime field's prime or a characteristic-two field's
 * degree, basis type and reduction exponents. The constructors build the parameters once, and
 * toASN1Primitive only wraps the two stored values.
 */
package unnamed;

import java.math.BigInteger;

import org.spongycastle.asn1.x9.X9ObjectIdentifiers;

/**
 * Encodes as a SEQUENCE of fieldType followed by the parameters.
 */
public class X9FieldId
        extends Asn1Object
        implements X9ObjectIdentifiers
{
    public Asn1ObjectId fieldType;
    public Asn1Primitive parameters;

    public X9FieldId(
            BigInteger primeP)
    {
        // For this form, the parameters are the prime itself as an integer.
        this.fieldType = X9ObjectIdentifiers.prime_field;
        this.parameters = new Asn1Int(primeP);
    }

    public X9FieldId(
            int m,
            int k1)
    {
        // A trinomial passes zeros for k2 and k3, which the four-argument constructor requires.
        this(m, k1, 0, 0);
    }

    public X9FieldId(
            int m,
            int k1,
            int k2,
            int k3)
    {
        this.fieldType = X9ObjectIdentifiers.characteristic_two_field;

        Asn1Vector v = new Asn1Vector();

        v.add(new Asn1Int(m));

        // k2 == 0 selects a trinomial basis with a single exponent, so k3 must also be 0.
        if (k2 == 0)
        {
            if (k3 != 0)
            {
                throw new IllegalArgumentException("inconsistent k values");
            }

            v.add(X9ObjectIdentifiers.tpBasis);

            v.add(new Asn1Int(k1));
        }
        else
        {
            // A pentanomial needs k1 < k2 < k3. For example, (163, 3, 6, 7) passes, while k1 = 3
            // with k2 = 3 throws.
            if (k2 <= k1 || k3 <= k2)
            {
                throw new IllegalArgumentException("inconsistent k values");
            }

            v.add(X9ObjectIdentifiers.ppBasis);

            Asn1Vector v2 = new Asn1Vector();

            v2.add(new Asn1Int(k1));

            v2.add(new Asn1Int(k2));

            v2.add(new Asn1Int(k3));

            v.add(new Asn1DerSequence(v2));
        }

        this.parameters = new Asn1DerSequence(v);
    }

    @Override
    public Asn1Primitive toASN1Primitive()
    {
        Asn1Vector v = new Asn1Vector();

        v.add(this.fieldType);
        v.add(this.parameters);

        return new Asn1DerSequence(v);
    }
}

/*
 * Wraps one field element as a DER OCTET STRING holding its integer value as big-endian bytes.
 */
package unnamed;

import org.spongycastle.asn1.ASN1Object;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.x9.X9IntegerConverter;
import org.spongycastle.math.ec.ECFieldElement;

public class EcPointAsn1Encoding extends ASN1Object {

    public static X9IntegerConverter encoder = new X9IntegerConverter();
    public ECFieldElement point;

    public EcPointAsn1Encoding(ECFieldElement point) {
        this.point = point;

    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // The width comes from the element's field size, so small values keep their leading zero
        // bytes; for example, a 256-bit field always gives 32 bytes.
        int byteWidth = encoder.getByteLength(point);
        byte[] result = encoder.integerToBytes(point.toBigInteger(),byteWidth);
        return new DEROctetString(result);
    }
}

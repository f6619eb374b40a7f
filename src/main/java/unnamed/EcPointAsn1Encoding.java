package unnamed;

public class EcPointAsn1Encoding extends Asn1Object {

    public static EcPointEncoder encoder = new EcPointEncoder();
    public ECFieldElement point;

    public EcPointAsn1Encoding(ECFieldElement point) {
        this.point = point;

    }

    @Override
    public Asn1Primitive toASN1Primitive() {
        // The encoder sets the width per element, not from the size of the value.
        int byteWidth = encoder.getByteLength(point);
        byte[] result = encoder.integerToBytes(point.r(),byteWidth);
        return new DerOctetString(result);
    }
}

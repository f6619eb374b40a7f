/*
 * Decodes one barcode row as EAN-13, EAN-8, UPC-E or UPC-A by trying sub-readers chosen from the
 * POSSIBLE_FORMATS hint. decodeRow finds the start guard once, hands it to each sub-reader in
 * turn, and returns the first success, rewriting it as UPC-A where allowed. reset is passed on to
 * every sub-reader.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatUpcEanReader extends BarcodeRowReader
{

    public final EanPatterns readers[];

    public MultiFormatUpcEanReader(Map<DecodeHintType, ?> map)
    {
        Collection collection;
        Collection list;
        if(map == null)
        {
            collection = null;
        } else
        {
            collection = (Collection)map.get(DecodeHintType.POSSIBLE_FORMATS);
        }
        list = new ArrayList();
        if(collection != null)
        {
            // UPC-A gets its own reader only when EAN-13 is not requested, because decodeRow
            // already converts EAN-13 results; for example a hint of {UPC_A, EAN_8} yields
            // [UpcAReader, Ean8Reader].
            if(collection.contains(BarcodeFormat.EAN_13))
            {
                list.add(new Ean13Reader());
            } else
            if(collection.contains(BarcodeFormat.UPC_A))
            {
                list.add(new UpcAReader());
            }
            if(collection.contains(BarcodeFormat.EAN_8))
            {
                list.add(new Ean8Reader());
            }
            if(collection.contains(BarcodeFormat.UPC_E))
            {
                list.add(new UpcEReader());
            }
        }
        // With no hint, or with a hint naming none of these four formats, this falls back to
        // EAN-13, EAN-8 and UPC-E; UPC-A is still covered through the EAN-13 conversion.
        if(list.isEmpty())
        {
            list.add(new Ean13Reader());
            list.add(new Ean8Reader());
            list.add(new UpcEReader());
        }
        readers = (EanPatterns[])list.toArray(new EanPatterns[list.size()]);
    }

    @Override
    public Result4 decodeRow(int i, BitRow row, Map<DecodeHintType, ?> map)
        throws StacklessSingletonException
    {
        // Found once and shared, so every sub-reader starts from the same guard position.
        int ai[] = EanPatterns.findStartGuardPattern(row);
        EanPatterns as[] = readers;
        int j = as.length;
        int k = 0;
        while(k < j) 
        {
            EanPatterns reader = as[k];
            Result4 result;
            try
            {
                result = reader.decodeRow(i, row, ai, map);
            }
            catch(ReaderException readerexception)
            {
                // A failing sub-reader is skipped; the shared exception instance below is thrown
                // only when all of them fail.
                k++;
                continue;
            }
            boolean flag1;
            boolean flag;
            if(result.getFormat() == BarcodeFormat.EAN_13 && result.getText().charAt(0) == '0')
            {
                flag = true;
            } else
            {
                flag = false;
            }
            // With no hints or no format list, UPC-A counts as allowed; for example EAN_13 text
            // "0123456789012" becomes UPC-A "123456789012" with the same raw bytes, points and
            // metadata.
            flag1 = true;
            if(map != null)
            {
                Collection collection = (Collection)map.get(DecodeHintType.POSSIBLE_FORMATS);
                if(collection != null)
                {
                    flag1 = collection.contains(BarcodeFormat.UPC_A);
                }
            }
            // An EAN-13 code with a leading 0 is reported as UPC-A when UPC-A is allowed
            if(flag && flag1)
            {
                Result4 upcAResult = new Result4(result.getText().substring(1), result.getRawBytes(), result.getPoints(), BarcodeFormat.UPC_A);
                upcAResult.putAllMetadata(result.getMetadata());
                return upcAResult;
            } else
            {
                return result;
            }
        }
        throw StacklessSingletonException.getInstance();
    }

    @Override
    public void reset()
    {
        EanPatterns as[] = readers;
        int i = as.length;
        int j = 0;
        while(j < i) 
        {
            as[j].reset();
            j++;
        }
    }
}

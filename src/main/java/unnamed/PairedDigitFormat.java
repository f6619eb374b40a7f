/*
 * A tag plus two integers, each required to be in 0 to 10 inclusive. Either value out of range
 * makes the constructor throw the exception from CachedException.getInstance(), and the max checks
 * test for 10.
 */
package unnamed;

public final class PairedDigitFormat extends TaggedValue{

	public final int firstValue;
	public final int secondValue;
	
	public PairedDigitFormat(int tag, int firstValue, int secondValue) throws CachedException {
		super(tag);
		if(firstValue < 0 || firstValue > 10 || secondValue < 0 || secondValue > 10) {
			throw CachedException.getInstance();
		}
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}

	public int getFirstValue() {
		return firstValue;
	}

	public int getSecondValue() {
		return secondValue;
	}

	public boolean isFirstMax() {
		return firstValue == 10;
	}
	
	public boolean isSecondMax() {
		return secondValue == 10;
	}
	
}

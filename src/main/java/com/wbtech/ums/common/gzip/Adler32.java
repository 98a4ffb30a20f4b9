package com.wbtech.ums.common.gzip;

/**
 * 计算校验值类
 */
public final class Adler32 implements Checksum{
	
	// The following logic has come from RFC1950.
	// BASE is the largest prime number that is less than 65536
	// NMAX is the largest n that satisfies the
	// following formula:
	// 255 * n * (n+1) / 2 + (n +1) * (BASE - 1) <= 2 ^ 32 -1
	// BASE = 65521
	private static final int BASE = 65521;
	// NMAX = 5552
	private static final int NMAX = 5552;

	/**
	 * s1 starts at 1 and s2 at 0, so the checksum of no data is 1.
	 */
	private long s1 = 1L;
	private long s2 = 0L;

	@Override
	/**
	 *  重置
	 */
	public void reset(long init) {
		// Same packing as getValue: the low 16 bits seed s1 and the next 16 bits seed s2.
		s1 = (init ) & 0xFFFF;
		s2 = (init >> 16) & 0xFFFF;
	}

	@Override
	public void reset() {
		s1 = 1L;
		s2 = 0L;
	}

	@Override
	/* 返回currentValue
	 */
	public long getValue() {
		long foo = s2 << 16 | s1;
		return foo;
	}

	@Override
	/**
	 * @param buf 
	 * @param index
	 * @param len
	 */
	public void update(final byte[] buf, int index, int len) {
		if (len == 1) {
			// Masking with 0xFF makes Java's signed bytes count as 0..255.
			s1 += buf[index++] & 0xFF;
			s2 += s1;
			s1 %= BASE;
			s2 %= BASE;
			return;
		}
		// Sums are reduced modulo BASE at least every NMAX bytes, the longest run that keeps them
		// within 32 bits.
		int len1 = len / NMAX;
		int len2 = len % NMAX;
		while (len1-- > 0){
			int k = NMAX;
			len -= NMAX;
			while (k-- > 0) {
				s1 += buf[index++] & 0xFF;
				s2 += s1;
			}
			s1 %= BASE;
			s2 %= BASE;
		}
		len -= len2;
		while (len2-- > 0) {
			s1 += buf[index++] & 0xFF;
			s2 += s1;
		}
		s1 %= BASE;
		s2 %= BASE;
	}

	/**
	 * @return Adler32
	 */
	@Override
	public Adler32 copy() {
		Adler32 foo = new Adler32();
		foo.s1 = this.s1;
		foo.s2 = this.s2;
		return foo;
	}

	/**
	 * 由第一段、第二段的校验值及第二段长度求合并后的校验值
	 * @return 返回校验值
	 */
	static long combine(long adler1, long adler2, long len2) {
		long BASEL = 65521;
		long sum1;
		long sum2;
		long rem;
		len2 %= BASEL; 
		rem = len2;
		sum1 = adler1 & 0xffffL;
		sum2 = rem * sum1;
		sum2 %= BASEL; 
		// Both inputs carry an initial s1 of 1. Adding BASE - 1 drops one of them and keeps the
		// sum non-negative.
		sum1 += (adler2 & 0xffffL) + BASEL - 1;
		sum2 += ((adler1 >> 16) & 0xffffL) + ((adler2 >> 16) & 0xffffL) + BASEL
				- rem;
		// sum1 is below 3*BASE, so two subtractions are enough. sum2 is below 4*BASE, so
		// subtracting 2*BASE and then BASE is enough.
		if (sum1 >= BASEL)
			sum1 -= BASEL;
		if (sum1 >= BASEL)
			sum1 -= BASEL;
		if (sum2 >= (BASEL << 1))
			sum2 -= (BASEL << 1);
		if (sum2 >= BASEL)
			sum2 -= BASEL;
		return sum1 | (sum2 << 16);
	}
}

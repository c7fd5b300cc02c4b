package app.coroutines

/**
 * The upper pair of the coupon screen's buttons; they act as the lower pair does.
 */
typealias Uploader = CouponActionListener

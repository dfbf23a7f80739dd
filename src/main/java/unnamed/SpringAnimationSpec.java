/*
 * Describes a spring animation for float values: it estimates how long the spring takes to settle,
 * and reads position and velocity at a given play time from a SpringSolver. The constructor fixes
 * the damping ratio and stiffness in the solver, getDurationNanos derives the settling time from
 * the spring's characteristic roots, and the two getters call solve and unpack its packed result.
 * The solver is one mutable instance shared by every call, and each getter writes one of its
 * fields before solving.
 */
package unnamed;

public final class SpringAnimationSpec implements AnimationSpecBase {
    public final SpringSolver solver;
    public final float mass;

    /**
     * Stiffness is stored as its square root in naturalFrequency, and getDurationNanos squares it
     * back; for example, stiffness 100 is kept as 10.0. A negative dampingRatio is passed to
     * ErrorReporter.reportIllegalArgument and is then assigned anyway.
     */
    public SpringAnimationSpec(float dampingRatio, float stiffness, float mass) {
        this.mass = mass;
        SpringSolver springSolver = new SpringSolver();
        springSolver.initialVelocity = 1.0f;
        springSolver.naturalFrequency = Math.sqrt(50.0d);
        springSolver.dampingRatio = 1.0f;
        if (dampingRatio < 0.0f) {
            ErrorReporter.reportIllegalArgument("Damping ratio must be non-negative");
        }
        springSolver.dampingRatio = dampingRatio;
        double naturalFrequency = springSolver.naturalFrequency;
        if (((float) (naturalFrequency * naturalFrequency)) <= 0.0f) {
            ErrorReporter.reportIllegalArgument("Spring stiffness constant must be positive.");
        }
        springSolver.naturalFrequency = Math.sqrt(stiffness);
        this.solver = springSolver;
    }

    @Override // unnamed.AnimationSpecBase
    public final long getDurationNanos(float startValue, float endValue, float startVelocity) {
        SpringSolver springSolver = this.solver;
        double naturalFrequency = springSolver.naturalFrequency;
        // Squaring naturalFrequency recovers the stiffness given to the constructor, within float
        // rounding.
        float stiffness = (float) (naturalFrequency * naturalFrequency);
        float dampingRatio = springSolver.dampingRatio;
        float mass = this.mass;
        // Dividing by mass means the settling target of 1 used below is a remaining distance of
        // mass in the caller's units; with start 100, end 0 and mass 1, the spring starts 100
        // units away.
        float displacement = (startValue - endValue) / mass;
        float velocity = startVelocity / mass;
        long durationMillis;
        // Zero damping never settles, so the duration is capped at 9223372036854 ms; the final
        // multiplication by 1000000 gives 9223372036854000000 ns, just under Long.MAX_VALUE,
        // without overflow.
        if (dampingRatio == 0.0f) {
            durationMillis = 9223372036854L;
        } else {
            double stiffnessValue = stiffness;
            double damping = dampingRatio;
            double initialVelocity = velocity;
            double initialDisplacement = displacement;
            // With c = 2·ζ·√k the motion is x'' + c·x' + k·x = 0, whose roots are (−c ± √(c² −
            // 4k)) / 2; because c² − 4k = 4k(ζ² − 1), the sign of the discriminant selects the
            // damping regime.
            double dampingCoefficient = Math.sqrt(stiffnessValue) * (damping * 2.0d);
            double discriminant = (dampingCoefficient * dampingCoefficient) - (stiffnessValue * 4.0d);
            double realPart;
            if (discriminant < 0.0d) {
                realPart = 0.0d;
            } else {
                realPart = Math.sqrt(discriminant);
            }
            // For a negative discriminant the roots are complex: r1 keeps the shared real part
            // −c/2 and r1Imaginary keeps half the imaginary magnitude; in that case, and in the
            // critical case, r2 equals r1.
            double imaginaryPart = discriminant < 0.0d ? Math.sqrt(Math.abs(discriminant)) : 0.0d;
            double negCoefficient = -dampingCoefficient;
            double r1 = (negCoefficient + realPart) * 0.5d;
            double r1Imaginary = imaginaryPart * 0.5d;
            double r2 = (negCoefficient - realPart) * 0.5d;
            // A spring already at rest on its target needs no time.
            if (initialDisplacement == 0.0d && initialVelocity == 0.0d) {
                durationMillis = 0L;
            } else {
                // The motion is mirrored so that the position is non-negative; flipping the
                // velocity with it keeps the same trajectory shape, so only the positive side
                // needs handling below.
                if (initialDisplacement < 0.0d) {
                    initialVelocity = -initialVelocity;
                }
                double position = Math.abs(initialDisplacement);
                double overdampedOffset = 1.0d;
                double criticalOffset = -1.0d;
                double delta = Double.MAX_VALUE;
                double time;
                if (damping > 1.0d) {
                    // Overdamped: two real roots
                    double rootDiff = r1 - r2;
                    // The solution is x(t) = c1·e^(r1·t) + c2·e^(r2·t), with c1 + c2 = position
                    // and c1·r1 + c2·r2 = the initial velocity; both roots are negative, so each
                    // term decays.
                    double c2 = ((r1 * position) - initialVelocity) / rootDiff;
                    double c1 = position - c2;
                    // Each term alone reaches magnitude 1 at ln(1/|c|)/r, and the larger finite
                    // estimate of the two seeds the search.
                    time = Math.log(Math.abs(1.0d / c1)) / r1;
                    double time2 = Math.log(Math.abs(1.0d / c2)) / r2;
                    // 9218868437227405312L is the bit pattern of infinity; smaller values are finite
                    if ((Double.doubleToRawLongBits(time) & Long.MAX_VALUE) < 9218868437227405312L) {
                        if ((Double.doubleToRawLongBits(time2) & Long.MAX_VALUE) < 9218868437227405312L) {
                            time = Math.max(time, time2);
                        }
                    } else {
                        time = time2;
                    }
                    double c1r1 = c1 * r1;
                    // This is the time at which the derivative c1·r1·e^(r1·t) + c2·r2·e^(r2·t) is
                    // zero, the curve's extremum; a NaN or non-positive time means no extremum
                    // lies ahead, so the target stays at x = 1.
                    double inflectionTime = Math.log(c1r1 / (-c2 * r2)) / (r2 - r1);
                    if (!Double.isNaN(inflectionTime) && !(inflectionTime <= 0.0d)) {
                        if (inflectionTime > 0.0d) {
                            double firstTerm = Math.exp(r1 * inflectionTime) * c1;
                            // If the value at the extremum stays above −1, the curve never passes
                            // −1, so the search targets x = 1 with offset −1; otherwise it targets
                            // x = −1 and starts where the second derivative is zero.
                            if (-(Math.exp(inflectionTime * r2) * c2 + firstTerm) < 1.0d) {
                                time = c2 > 0.0d && c1 < 0.0d ? 0.0d : time;
                                overdampedOffset = -1.0d;
                            } else {
                                time = Math.log(-(c2 * r2 * r2) / (c1r1 * r1)) / rootDiff;
                            }
                        } else {
                            time = Math.log(-(c2 * r2 * r2) / (c1r1 * r1)) / rootDiff;
                        }
                    } else {
                        overdampedOffset = -1.0d;
                    }
                    double derivativeFirst = Math.exp(r1 * time) * c1r1;
                    double c2r2 = c2 * r2;
                    // Newton's method is skipped when the slope at the starting time is below
                    // 1e-4, because dividing by such a slope would send the next guess far off.
                    if (!(Math.abs(Math.exp(r2 * time) * c2r2 + derivativeFirst) < 1.0E-4d)) {
                        // Newton's method
                        int i = 0;
                        // Each step moves time by value divided by slope; iteration stops once a
                        // step is at most 0.001 s or after 100 steps.
                        while (delta > 0.001d && i < 100) {
                            i++;
                            double exponent1 = r1 * time;
                            double term1 = Math.exp(exponent1) * c1;
                            double exponent2 = r2 * time;
                            double value = Math.exp(exponent2) * c2 + term1 + overdampedOffset;
                            double derivative1 = Math.exp(exponent1) * c1r1;
                            double next = time - value / (Math.exp(exponent2) * c2r2 + derivative1);
                            delta = Math.abs(time - next);
                            time = next;
                        }
                    }
                } else if (damping < 1.0d) {
                    // Underdamped: complex roots
                    double coefficient = (initialVelocity - (r1 * position)) / r1Imaginary;
                    // The envelope amplitude is √(coefficient² + position²), and the time at which
                    // amplitude·e^(r1·t) falls to 1 is used directly. Example: stiffness 100, ζ
                    // 0.5, position 100, velocity 0 gives r1 = −5, r1Imaginary ≈ 8.66, coefficient
                    // ≈ 57.7, amplitude ≈ 115.5 and time ≈ 0.95 s, which is 949 ms.
                    time = Math.log(1.0d / Math.sqrt((coefficient * coefficient) + (position * position))) / r1;
                } else {
                    // Critically damped: one repeated root
                    double r1Position = r1 * position;
                    // Here x(t) = (position + c2·t)·e^(r1·t), with c2 chosen so that the starting
                    // velocity matches.
                    double c2 = initialVelocity - r1Position;
                    time = Math.log(Math.abs(1.0d / position)) / r1;
                    double guess;
                    // Six fixed-point steps of g = ln(1/|c2|) − ln|g/r1| estimate when the
                    // c2·t·e^(r1·t) term alone reaches 1; the larger finite value of this and the
                    // position-only estimate seeds the search.
                    double logBase = guess = Math.log(Math.abs(1.0d / c2));
                    for (int i = 0; i < 6; i++) {
                        guess = logBase - Math.log(Math.abs(guess / r1));
                    }
                    double time2 = guess / r1;
                    if ((Double.doubleToRawLongBits(time) & Long.MAX_VALUE) < 9218868437227405312L) {
                        if ((Double.doubleToRawLongBits(time2) & Long.MAX_VALUE) < 9218868437227405312L) {
                            time = Math.max(time, time2);
                        }
                    } else {
                        time = time2;
                    }
                    // This is the zero of the derivative e^(r1·t)·(c2 + r1·position + r1·c2·t),
                    // and inflectionValue is x at that time.
                    double inflectionTime = -(r1Position + c2) / (r1 * c2);
                    double inflectionExponent = r1 * inflectionTime;
                    double firstTerm = Math.exp(inflectionExponent) * position;
                    double inflectionValue = Math.exp(inflectionExponent) * (c2 * inflectionTime) + firstTerm;
                    if (!Double.isNaN(inflectionTime) && !(inflectionTime <= 0.0d)) {
                        if (inflectionTime > 0.0d && -inflectionValue < 1.0d) {
                            time = c2 < 0.0d && position > 0.0d ? 0.0d : time;
                        } else {
                            // The curve dips below −1, so the search starts at −2/r1 −
                            // position/c2, where the second derivative is zero, and targets x =
                            // −1.
                            time = -(2.0d / r1) - position / c2;
                            criticalOffset = 1.0d;
                        }
                    }
                    // Newton's method
                    int i = 0;
                    while (delta > 0.001d && i < 100) {
                        i++;
                        double exponent = r1 * time;
                        // Newton step for x(t) + criticalOffset = 0 using the derivative
                        // e^(r1·t)·(c2·(r1·t + 1) + r1·position); an offset of −1 seeks x = 1 and
                        // +1 seeks x = −1.
                        double next = time - (Math.exp(exponent) * (c2 * time + position) + criticalOffset)
                                / (Math.exp(exponent) * ((exponent + 1.0d) * c2 + r1Position));
                        delta = Math.abs(time - next);
                        time = next;
                    }
                }
                // Seconds are truncated to whole milliseconds before the nanosecond conversion, so
                // the result is always a multiple of 1000000.
                durationMillis = (long) (time * 1000.0d);
            }
        }
        return durationMillis * 1000000L;
    }

    @Override // unnamed.AnimationSpecBase
    public final float getEndVelocity(float startValue, float endValue, float startVelocity) {
        // The spring is treated as ending at rest, whatever the inputs.
        return 0.0f;
    }

    @Override // unnamed.AnimationSpecBase
    public final float getValueFromNanos(long playTimeNanos, float startValue, float endValue, float startVelocity) {
        // Integer division drops sub-millisecond play time, so 1999999 ns is read as 1 ms.
        long playTimeMillis = playTimeNanos / 1000000;
        SpringSolver springSolver = this.solver;
        // endValue is written into the shared solver's initialVelocity field before each solve,
        // replacing the value set in the constructor.
        springSolver.initialVelocity = endValue;
        // solve packs two floats into one long; this getter takes the high 32 bits, while
        // getVelocityFromNanos takes the low 32 bits.
        return Float.intBitsToFloat((int) (springSolver.solve(startValue, startVelocity, playTimeMillis) >> 32));
    }

    @Override // unnamed.AnimationSpecBase
    public final float getVelocityFromNanos(long playTimeNanos, float startValue, float endValue, float startVelocity) {
        long playTimeMillis = playTimeNanos / 1000000;
        SpringSolver springSolver = this.solver;
        springSolver.initialVelocity = endValue;
        return Float.intBitsToFloat((int) (springSolver.solve(startValue, startVelocity, playTimeMillis) & 4294967295L));
    }
}

package tornelio.fingerprint.blood.pressure.checker.prank;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

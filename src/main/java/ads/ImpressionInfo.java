package ads;

/** What an ad unit is told of an impression; its users pass it on and read nothing of it. */
public class ImpressionInfo {
}

/**
 * Parameters passed with GameObject.CallHandler.
 */
public class HandlerParams
{
}

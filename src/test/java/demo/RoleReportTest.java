/*
 * Checks that roletype 0, 1 and 2 become the channel events createRole, enterServer and levelUp,
 * and that a report missing servername is dropped without reaching ZAWSDK.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zawsdk.common.ZAWSDK;

import java.util.List;

import org.junit.Test;

public class RoleReportTest extends GameTestBase
{
    @Test
    public void roleEventsReachChannelSdkOnlyWhenWhole()
    {
        startGranted();
        String role = "\"roleid\":\"r9\",\"rolename\":\"Hero\",\"rolelevel\":\"5\",\"serverid\":\"s3\"";
        String[] events = {"createRole", "enterServer", "levelUp"};
        for (int type = 0; type < events.length; type++)
        {
            JSBridge.sdkRoleInfo("{\"roletype\":" + type + "," + role + ",\"servername\":\"East\"}");
            List<String> sdk = logs(ZAWSDK.TAG);
            // Only the last ZAWSDK log line is checked, so this report must be the newest entry.
            String report = sdk.get(sdk.size() - 1);
            assertTrue(report, report.startsWith("setExtData " + events[type] + " roleId=r9 roleName=Hero roleLevel=5 serverId=s3 serverName=East "));
        }
        int reports = logs(ZAWSDK.TAG).size();
        JSBridge.sdkRoleInfo("{\"roletype\":1," + role + "}");
        assertEquals(reports, logs(ZAWSDK.TAG).size());
    }
}
